/*
 * An IOException during any request is printed to standard error and otherwise dropped; nothing is
 * retried or passed on.
 */
package com.brinovio.tidbits.facebook;

import com.facebook.android.AsyncFacebookRunner;

import java.io.IOException;

/**
 * Prints a failed request, leaving only onComplete to the subclass.
 */
public abstract class BaseRequestListener implements AsyncFacebookRunner.RequestListener {

	@Override
	public void onIOException(IOException e, Object state) {
		e.printStackTrace();
	}
}
