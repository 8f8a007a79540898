/*
 * Posts a message to the user's feed through Utility.mFacebook on a background thread. The
 * responder hears onBegin before the post and onComplete after it, both on the UI thread. execute
 * must be given the message text as its first argument.
 */
package com.brinovio.tidbits.facebook;

import android.os.AsyncTask;
import android.os.Bundle;

import java.io.IOException;

public class PostOnWallAsync extends AsyncTask<String, Void, Void> {

	private WallPostResponder responder;

	public interface WallPostResponder {
		public void onBegin();

		public void onComplete();
	}

	public PostOnWallAsync(WallPostResponder responder) {
		this.responder = responder;
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		responder.onBegin();
	}

	@Override
	protected Void doInBackground(String... params) {
		Bundle bundle = new Bundle();
		bundle.putString("caption", "SEO TidBits");
		bundle.putString("description", "Your daily dose of SeoTips");
		bundle.putString("picture",
				"http://www.sample-publisher.example/api/images/ic_launcher.png");
		bundle.putString("name", "SeoTidBits...");
		// Calling execute with no arguments throws an ArrayIndexOutOfBoundsException here.
		bundle.putString("message", params[0]);
		try {
			Utility.mFacebook.request("me/feed", bundle, "POST");
		} catch (IOException e) {
			// The IOException is only printed, so onPostExecute still runs and the responder gets
			// onComplete whether or not the post succeeded.
			e.printStackTrace();
		}
		return null;

	}

	@Override
	protected void onPostExecute(Void result) {
		super.onPostExecute(result);
		responder.onComplete();
	}

}
