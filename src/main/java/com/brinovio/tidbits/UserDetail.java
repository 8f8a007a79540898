/*
 * Keeps the user's name and image URL in one shared instance, created on the first getUserInstance
 * call. The uName and uImage accessors read and write ufName and ufImageUrl.
 */
package com.brinovio.tidbits;

import android.graphics.Bitmap;

public class UserDetail {

	private String ufName;
	private String ufImageUrl;
	private String utName;
	private Bitmap utImage;
	private static UserDetail instance;

	private UserDetail() {

	}

	public String getuName() {
		return ufName;
	}

	public void setuName(String ufName) {
		this.ufName = ufName;
	}

	public String getuImage() {
		return ufImageUrl;
	}

	public void setuImage(String ufImageUrl) {
		this.ufImageUrl = ufImageUrl;
	}

	public static UserDetail getUserInstance() {
		if (instance == null) {
			instance = new UserDetail();
		}
		return instance;
	}

}
