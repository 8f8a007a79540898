/*
 * Both objects are made once, when the class loads, and every screen shares them; mAsyncRunner
 * sends its requests with that same Facebook object.
 */
package com.brinovio.tidbits.facebook;

import com.brinovio.tidbits.TidBitApplication;
import com.facebook.android.AsyncFacebookRunner;
import com.facebook.android.Facebook;

/**
 * The one Facebook session of the process, its request runner and the signed-in user's id.
 */
public class Utility {

	public static Facebook mFacebook = new Facebook(TidBitApplication.APP_ID);
	public static AsyncFacebookRunner mAsyncRunner = new AsyncFacebookRunner(mFacebook);
	public static String userUID;

}
