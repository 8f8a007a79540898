/*
 * Stand-in for the Facebook Android SDK's AsyncFacebookRunner: runs a Facebook stand-in request
 * off the UI thread and hands the answer to the listener.
 */
package com.facebook.android;

import android.os.AsyncTask;
import android.os.Bundle;

import java.io.IOException;

public class AsyncFacebookRunner {

	public interface RequestListener {
		public void onComplete(String response, Object state);

		public void onIOException(IOException e, Object state);
	}

	private final Facebook facebook;

	public AsyncFacebookRunner(Facebook facebook) {
		this.facebook = facebook;
	}

	public void request(final String graphPath, final Bundle parameters,
			final RequestListener listener) {
		AsyncTask.SERIAL_EXECUTOR.execute(new Runnable() {

			@Override
			public void run() {
				try {
					listener.onComplete(facebook.request(graphPath, parameters), null);
				} catch (IOException e) {
					// A FileNotFoundException for an unknown path also lands here; the SDK calls
					// onFileNotFoundException instead.
					listener.onIOException(e, null);
				}
			}
		});
	}
}
