/*
 * Process-wide singleton holding a first-run flag and one tip string, plus the base request URL
 * and a null-or-empty string test.
 */
package com.brinovio.tidbits;

public class Util {

	private boolean isFirst;
	private static Util instance;
	/**
	 * Ends with '?', so callers append query parameters directly, as CurrentTipsActivity does with
	 * isFirst=true.
	 */
	public final static String URL = "http://api.example/api/seo-tidbits/seo-tidbits.php?";
	private String tips;

	private Util() {
		
	}

	public static Util getUtilObj() {
		if (instance == null) {
			instance = new Util();
		}
		return instance;
	}

	public static boolean IsNullOrEmpty(String stringVar) {
		boolean returnVal = false;
		if (stringVar == null)
			returnVal = true;
		else if (stringVar.length() == 0)
			returnVal = true;
		return returnVal;
	}

	
	public boolean isFirst() {
		return isFirst;
	}

	public void setFirst(boolean isFirst) {
		this.isFirst = isFirst;
	}

	public String getTips() {
		return tips;
	}

	public void setTips(String tips) {
		this.tips = tips;
	}

}
