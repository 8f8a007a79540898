/*
 * Lazily created, process-wide holder of one tip string: the parser writes the latest tip here and
 * the service reads it for the notification.
 */
package com.brinovio.tidbits.datafetcher;

public class TipGetterSetter {

	/**
	 * Null until setStrTip is first called.
	 */
	private String strTip;
	private static TipGetterSetter _instance;
	
	private TipGetterSetter(){}
	
	public static TipGetterSetter getInstance(){
		if(_instance == null)
		{
			_instance = new TipGetterSetter();
		}
		return _instance;
	}

	/**
	 * @return the strTip
	 */
	public String getStrTip() 
	{
		return strTip;
	}

	/**
	 * @param strTip the strTip to set
	 */
	public void setStrTip(String strTip) 
	{
		this.strTip = strTip;
	}
	
	
	
}
