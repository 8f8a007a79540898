/*
 * Holds a single boolean in one lazily created shared instance; it starts false and changes only
 * through setBool.
 */
package com.brinovio.tidbits.activity;

public class Getset {

	private boolean bool;
	private static Getset _instance;

	private Getset() {

	}

	public static Getset getInstance() {
		if (_instance == null) {
			_instance = new Getset();
		}
		return _instance;
	}

	public boolean getBool() {
		return bool;
	}

	public void setBool(boolean bool) {
		this.bool = bool;
	}

}
