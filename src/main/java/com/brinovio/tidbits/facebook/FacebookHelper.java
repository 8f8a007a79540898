/*
 * Serves as one listener for the login dialog, session login and logout events, and the
 * asynchronous "me" request. Dialog results are passed to SessionEvents as login success or error.
 * A successful auth triggers requestUserData, whose JSON reply fills the UserDetail singleton and
 * Utility.userUID. The static counters are shared by every instance.
 */
package com.brinovio.tidbits.facebook;

import android.content.Context;
import android.os.Bundle;
import android.widget.Toast;

import com.facebook.android.DialogError;
import com.facebook.android.Facebook;
import com.facebook.android.FacebookError;
import com.brinovio.tidbits.UserDetail;

import org.json.JSONException;
import org.json.JSONObject;

public class FacebookHelper extends BaseRequestListener implements SessionEvents.AuthListener,
		SessionEvents.LogoutListener, Facebook.DialogListener {

	/**
	 * Used only to show toasts.
	 */
	private Context context;
	/**
	 * Static across instances: the two toast counts let each toast show once per process.
	 * authResult is 1 after the first success and 0 after the first failure.
	 */
	public static int authSucceedToastCount = 0;
	public static int authFailToastCount = 0;
	public static int authResult = 0;

	public FacebookHelper(Context cntxt) {
		context = cntxt;
	}

	@Override
	public void onLogoutBegin() {
		Toast.makeText(context, "Request Sent", Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onLogoutFinish() {
		Toast.makeText(context, "You are loged out... \n we hope to see you soon",
				Toast.LENGTH_LONG).show();
	}

	@Override
	public void onAuthSucceed() {
		// The profile is requested on every success; only the toast and the authResult update are
		// limited to the first success.
		requestUserData();
		if (authSucceedToastCount == 0) {
			Toast.makeText(context, "Woohoo..You can now share tip on Facebook :)",
					Toast.LENGTH_LONG).show();
			authResult = 1;
			authSucceedToastCount++;
		}
	}

	@Override
	public void onAuthFail(String error) {
		if (authFailToastCount == 0) {
			Toast.makeText(context, "Oops..We couldn't found you on Facebook :(",
					Toast.LENGTH_LONG).show();
			authResult = 0;
			authFailToastCount++;
		}
	}

	@Override
	public void onComplete(String response, Object state) {
		JSONObject json;
		try {
			// If "picture", "name" or "id" is missing, the JSONException stops parsing partway;
			// for example, with "name" absent the image is already stored but the name and uid
			// stay as they were.
			json = new JSONObject(response);
			UserDetail detail = UserDetail.getUserInstance();
			detail.setuImage(json.getString("picture"));
			detail.setuName(json.getString("name"));
			Utility.userUID = (json.getString("id"));
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	public void requestUserData() {
		Bundle params = new Bundle();
		// Asks the "me" node for only these fields, with this object receiving the reply in
		// onComplete(String, Object).
		params.putString("fields", "name, picture");
		Utility.mAsyncRunner.request("me", params, this);
	}

	@Override
	public void onComplete(Bundle values) {
		SessionEvents.onLoginSuccess();
	}

	@Override
	public void onFacebookError(FacebookError e) {
		SessionEvents.onLoginError(e.getMessage());
	}

	@Override
	public void onError(DialogError e) {
		SessionEvents.onLoginError(e.getMessage());
	}

	@Override
	public void onCancel() {
		// A cancelled dialog is reported as a login error with a fixed message.
		SessionEvents.onLoginError("Action Canceled");
	}

}
