/*
 * Runs the share flow on the current tip screen as a user would. Signed out, the first positive
 * tap is Login; once signed in, the same button posts the shown tip, and the neutral button logs
 * out. openTip opens the screen on a single tip. share taps the share button and then a dialog
 * button, then waits for the background tasks. Toasts, the posted feed entry and the stored user
 * are therefore in place before the asserts.
 */
package com.brinovio.tidbits;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Looper;

import com.brinovio.tidbits.activity.CurrentTipsActivity;
import com.brinovio.tidbits.facebook.FacebookHelper;
import com.brinovio.tidbits.facebook.Utility;

import java.util.ArrayList;
import java.util.Arrays;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class FacebookShareTest {

	private TidBitApplication app;

	@Before
	public void setUp() {
		app = (TidBitApplication) RuntimeEnvironment.getApplication();
		// The session, the user and the once-a-process toast counter outlive a test.
		Utility.mFacebook.logout(app);
		Utility.userUID = null;
		UserDetail.getUserInstance().setuName(null);
		FacebookHelper.authSucceedToastCount = 0;
	}

	private CurrentTipsActivity openTip(String content) {
		Tips tips = new Tips();
		tips.setTipContent(content);
		// A recent list of one tip, so the screen opens on this tip.
		app.setRecentTips(new ArrayList<Tips>(Arrays.asList(tips)));
		return Robolectric.buildActivity(CurrentTipsActivity.class).setup().get();
	}

	/** Taps the share button, then the sharing dialog's button, and lets the work finish. */
	private static void share(CurrentTipsActivity screen, int dialogButton) throws Exception {
		screen.findViewById(R.id.btnShare).performClick();
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(dialogButton).performClick();
		// Idles the main looper first, so work posted by the click runs and queues its tasks
		// before the wait.
		shadowOf(Looper.getMainLooper()).idle();
		Host.finishBackgroundWork();
	}

	@Test
	public void signInFromTheShareButtonStoresTheUser() throws Exception {
		// Nobody is signed in after setUp, so the positive button is Login.
		share(openTip("Tip to share"), DialogInterface.BUTTON_POSITIVE);

		assertTrue(Utility.mFacebook.isSessionValid());
		assertEquals("Woohoo..You can now share tip on Facebook :)", ShadowToast.getTextOfLatestToast());
		assertEquals("Stand-in User", UserDetail.getUserInstance().getuName());
		assertEquals("100001", Utility.userUID);
	}

	@Test
	public void shareCurrentTipPostsItAndMakesItAFavourite() throws Exception {
		CurrentTipsActivity screen = openTip("Tip to share");
		// The first call signs in. In the second, the dialog is built signed in, so the same
		// button is Share.
		share(screen, DialogInterface.BUTTON_POSITIVE);
		share(screen, DialogInterface.BUTTON_POSITIVE);

		JSONArray feed = new JSONObject(Utility.mFacebook.request("me/feed", new Bundle())).getJSONArray("data");
		// The last feed entry is taken as the post just made.
		JSONObject post = feed.getJSONObject(feed.length() - 1);
		assertEquals("Tip to share", post.getString("message"));
		assertEquals("SEO TidBits", post.getString("caption"));
		assertEquals("SeoTidBits...", post.getString("name"));
		assertEquals("Tip to share", app.getFavTips().get(0).getTipContent());
		// The star shows as selected once the post completes, with no tap on it.
		assertEquals(R.drawable.favorite_selected,
				shadowOf(screen.findViewById(R.id.btnFavorite).getBackground()).getCreatedFromResId());
	}

	@Test
	public void shareWithNoTipsToasts() {
		// No openTip here, so the recent list is never filled and the share tap toasts instead of
		// opening a dialog.
		CurrentTipsActivity screen = Robolectric.buildActivity(CurrentTipsActivity.class).setup().get();
		screen.findViewById(R.id.btnShare).performClick();
		assertEquals("No Tips Available", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void logOutFromTheSharingDialog() throws Exception {
		CurrentTipsActivity screen = openTip("Tip to share");
		share(screen, DialogInterface.BUTTON_POSITIVE);
		// The Logout button is added only when signed in, so the first call signs in.
		share(screen, DialogInterface.BUTTON_NEUTRAL);

		assertFalse(Utility.mFacebook.isSessionValid());
		// showedToast matches any toast shown during the test; the next line checks only the
		// latest one.
		assertTrue(ShadowToast.showedToast("Request Sent"));
		assertEquals("You are loged out... \n we hope to see you soon", ShadowToast.getTextOfLatestToast());
	}
}
