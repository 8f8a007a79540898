/*
 * Contact screen with three buttons, all routed through onClick by view id after setUpView
 * registers the activity as their listener. The two social buttons open an external profile page
 * with an ACTION_VIEW intent, but only when an active network is available and connected. Without
 * one they show a long toast instead. The third button opens a full-screen dialog built from the
 * custom_dialog layout.
 */
package com.brinovio.tidbits.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.Toast;

import com.brinovio.tidbits.BaseActivity;
import com.brinovio.tidbits.R;

public class ContactUsActivity extends BaseActivity {

	private Button btnTwitter;
	private Button btnFacebook;
	private Button btnSkype;

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btnTwitter:
			// Same test as TidBitApplication.isOnline, repeated inline for each social button.
			ConnectivityManager conMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
			if (conMgr.getActiveNetworkInfo() != null
					&& conMgr.getActiveNetworkInfo().isAvailable()
					&& conMgr.getActiveNetworkInfo().isConnected()) {
				// ACTION_VIEW with a web URI hands the page to whichever installed app handles
				// such links.
				Intent viewTwitter = new Intent(
						android.content.Intent.ACTION_VIEW,
						Uri.parse("http://www.twitter.com/exampledev"));
				startActivity(viewTwitter);
			} else {

				Toast.makeText(
						getApplicationContext(),
						"We can't work without Internet connection :(",
						Toast.LENGTH_LONG).show();
			}

			break;

		case R.id.btnFacebook:
			ConnectivityManager conMgrFB = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
			if (conMgrFB.getActiveNetworkInfo() != null
					&& conMgrFB.getActiveNetworkInfo().isAvailable()
					&& conMgrFB.getActiveNetworkInfo().isConnected()) {
				Intent viewFacebook = new Intent(
						android.content.Intent.ACTION_VIEW,
						Uri.parse("http://www.facebook.com/exampledev"));
				startActivity(viewFacebook);
			} else {

				Toast.makeText(
						getApplicationContext(),
						"We can't work without Internet connection :(",
						Toast.LENGTH_LONG).show();
			}
			break;

		case R.id.btnSkype:
			// The translucent no-title theme keeps this screen visible around the dialog's own
			// layout.
			Dialog dialog = new Dialog(this, android.R.style.Theme_Translucent_NoTitleBar);
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			dialog.setContentView(R.layout.custom_dialog);
			// Cancelable, so the Back key dismisses the dialog.
			dialog.setCancelable(true);

			// now that the dialog is set up, it's time to show it
			dialog.show();
			break;
		default:
			break;
		}

	}

	@Override
	public void setUpView() {
		// The layout must be set before findViewById, or each lookup returns null and the listener
		// calls below fail.
		setContentView(R.layout.contact_main);
		btnTwitter = (Button) findViewById(R.id.btnTwitter);
		btnFacebook = (Button) findViewById(R.id.btnFacebook);
		btnSkype = (Button) findViewById(R.id.btnSkype);

		btnTwitter.setOnClickListener(this);
		btnFacebook.setOnClickListener(this);
		btnSkype.setOnClickListener(this);
	}
}
