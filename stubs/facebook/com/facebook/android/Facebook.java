/*
 * Stand-in for the Facebook Android SDK's Facebook class, which signs in with and talks to
 * Facebook; neither can be had here. It signs in at once as one stand-in user and keeps that
 * user's feed in memory, so a run can read back what was shared.
 */
package com.facebook.android;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import java.io.FileNotFoundException;
import java.io.IOException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Facebook {

	public interface DialogListener {
		public void onComplete(Bundle values);

		public void onFacebookError(FacebookError e);

		public void onError(DialogError e);

		public void onCancel();
	}

	private boolean sessionValid;
	private final JSONArray feed = new JSONArray();

	/**
	 * Ignores the app id; the SDK rejects a null one.
	 */
	public Facebook(String appId) {
	}

	/**
	 * Signs in at once, with no dialog, ignoring the activity and permissions, unlike the SDK.
	 */
	public void authorize(Activity activity, String[] permissions, DialogListener listener) {
		sessionValid = true;
		listener.onComplete(new Bundle());
	}

	public boolean isSessionValid() {
		return sessionValid;
	}

	public void logout(Context context) {
		sessionValid = false;
	}

	public String request(String graphPath, Bundle parameters) throws IOException {
		return request(graphPath, parameters, "GET");
	}

	/**
	 * "me" gives the user's id, name and picture; a POST to "me/feed" keeps its fields as a post,
	 * and a GET of "me/feed" gives the posts back under "data".
	 */
	public synchronized String request(String graphPath, Bundle parameters, String httpMethod)
			throws IOException {
		// The SDK sends unsigned requests rather than throwing.
		if (!sessionValid) {
			throw new IOException("Not signed in");
		}
		try {
			if (graphPath.equals("me")) {
				return new JSONObject().put("id", "100001").put("name", "Stand-in User")
						.put("picture", "http://graph.example/100001/picture").toString();
			}
			if (graphPath.equals("me/feed") && httpMethod.equals("POST")) {
				JSONObject post = new JSONObject();
				for (String key : parameters.keySet()) {
					post.put(key, parameters.getString(key));
				}
				post.put("id", "100001_" + feed.length());
				feed.put(post);
				return new JSONObject().put("id", post.getString("id")).toString();
			}
			if (graphPath.equals("me/feed")) {
				return new JSONObject().put("data", feed).toString();
			}
		} catch (JSONException e) {
			throw new IOException(e);
		}
		throw new FileNotFoundException(graphPath);
	}
}
