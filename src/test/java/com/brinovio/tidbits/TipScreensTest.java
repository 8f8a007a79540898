/*
 * Drives the three screens through the launcher, as a user reaches them, with tips stored through
 * the application. store writes a tip, and a favourite when asked, through the application.
 * restart reloads both lists, and open taps a launcher button and builds the screen it asked for.
 * The tests cover the current tip with its links, the empty case that fetches a first batch, and
 * the favourite star. They also cover flipping and removing favourites, the contact links online
 * and offline, and refusing a favourite whose id is already taken.
 */
package com.brinovio.tidbits;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.URLSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.brinovio.tidbits.activity.ContactUsActivity;
import com.brinovio.tidbits.activity.CurrentTipsActivity;
import com.brinovio.tidbits.activity.FavTipsActivity;
import com.brinovio.tidbits.activity.LauncherActivity;

import example.api.TipsApiServer;

import java.time.Duration;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class TipScreensTest {

	private TidBitApplication app;

	@Before
	public void setUp() {
		app = (TidBitApplication) RuntimeEnvironment.getApplication();
	}

	private Tips store(String content, boolean favourite) {
		Tips tips = new Tips();
		tips.setTipContent(content);
		app.addTips(tips);
		if (favourite) {
			// setFav comes before addFavTips, in the same order as the share path in BaseActivity.
			tips.setFav(true);
			app.addFavTips(tips);
		}
		return tips;
	}

	/** Reloads both lists from the database, as TidBitApplication.onCreate does on a restart. */
	private void restart() {
		app.getRecentTips().clear();
		app.getAllTips();
		app.getFavTips().clear();
		app.getAllFavTips();
	}

	private <T extends Activity> T open(int launcherButton, Class<T> screen) {
		// Goes through the launcher's real onClick, so its mapping from id to screen is tested
		// too.
		Robolectric.buildActivity(LauncherActivity.class).setup().get().findViewById(launcherButton)
				.performClick();
		return Host.startNextActivity(screen);
	}

	private static String text(Activity screen, int id) {
		return ((TextView) screen.findViewById(id)).getText().toString();
	}

	private static int visibility(Activity screen, int id) {
		return screen.findViewById(id).getVisibility();
	}

	private static int background(View view) {
		// Gives the drawable resource the view's background was made from, such as
		// favorite_selected.
		return shadowOf(view.getBackground()).getCreatedFromResId();
	}

	private static void clickDialogButton(int which) {
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(which).performClick();
		// Idles the looper so the work the dialog button posts has run before the asserts.
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void currentTipShowsNewestStoredTipAndLinksUrlsAndHashtags() {
		store("Oldest tip", false);
		store("Older tip", false);
		store("Read http://www.example.com/seo first #seo", false);
		// Stored oldest first and reloaded newest first, so index 0 is the third tip stored.
		restart();
		assertEquals("Older tip", app.getRecentTips().get(1).getTipContent());
		assertEquals("Oldest tip", app.getRecentTips().get(2).getTipContent());

		CurrentTipsActivity screen = open(R.id.btnCurrentTips, CurrentTipsActivity.class);

		TextView tipText = (TextView) screen.findViewById(R.id.tipText);
		assertEquals("Read http://www.example.com/seo first #seo", tipText.getText().toString());
		// Two spans: the web address as written and the hashtag as a search link.
		URLSpan[] links = ((Spanned) tipText.getText()).getSpans(0, tipText.length(), URLSpan.class);
		assertEquals(2, links.length);
		assertEquals("http://www.example.com/seo", links[0].getURL());
		// Linkify appends the matched "#seo" to the search address, where it is only a fragment.
		assertTrue(links[1].getURL(), links[1].getURL().startsWith("http://twitter.com/search?q=%23seo"));
	}

	@Test
	public void currentTipWithNothingStoredFetchesFirstBatchShowsNoTipsAndIgnoresStar() throws Exception {
		TipsApiServer api = new TipsApiServer(Arrays.asList("2026-01-01 The only tip"));
		api.start();
		CurrentTipsActivity screen;
		try {
			// Nothing is stored, so opening the screen starts a download from the server.
			screen = open(R.id.btnCurrentTips, CurrentTipsActivity.class);
			// The fetch runs off the UI thread, so nothing is stored until it finishes.
			assertTrue(app.getRecentTips().isEmpty());
			Host.finishBackgroundWork();
		} finally {
			api.stop();
		}
		// The screen keeps the text it set when it opened, even after the download ends, and a tap
		// on the star stores nothing.
		assertEquals("No Tips", text(screen, R.id.tipText));
		screen.findViewById(R.id.btnFavorite).performClick();
		assertTrue(app.getFavTips().isEmpty());

		restart();
		// The downloaded tip was saved and shows after a reload.
		assertEquals("The only tip", app.getRecentTips().get(0).getTipContent());
	}

	@Test
	public void starMarksAndUnmarksFavouriteAndBothSurviveRestart() {
		store("Star me", false);
		restart();
		CurrentTipsActivity screen = open(R.id.btnCurrentTips, CurrentTipsActivity.class);
		Button star = (Button) screen.findViewById(R.id.btnFavorite);

		// Star on: the background turns selected. After a reload, the tip is a favourite and is
		// marked isFav in the recent list.
		star.performClick();
		assertEquals(R.drawable.favorite_selected, background(star));
		restart();
		assertEquals("Star me", app.getFavTips().get(0).getTipContent());
		assertTrue(app.getRecentTips().get(0).isFav());
		// A screen opened afresh reads the favourite and shows the star selected.
		assertEquals(R.drawable.favorite_selected,
				background(open(R.id.btnCurrentTips, CurrentTipsActivity.class).findViewById(R.id.btnFavorite)));

		// The same button, tapped again, unmarks the tip, and the removal also survives a reload.
		star.performClick();
		assertEquals(R.drawable.favorite_normal, background(star));
		restart();
		assertTrue(app.getFavTips().isEmpty());
		assertFalse(app.getRecentTips().get(0).isFav());
	}

	@Test
	public void favouritesFlipToTheNeighbourAndHideButtonsAtTheEnds() {
		store("First favourite (see #seo)", true);
		store("Second favourite (see #tips)", true);
		FavTipsActivity screen = open(R.id.btnFavTips, FavTipsActivity.class);
		assertEquals("First favourite (see #seo)", text(screen, R.id.txt_tips_01));
		assertEquals(View.GONE, visibility(screen, R.id.btnNext));
		assertEquals(View.VISIBLE, visibility(screen, R.id.btnPrevious));

		screen.findViewById(R.id.btnPrevious).performClick();
		// Two seconds of looper time let the flip animation finish before the view checks.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		// The two text views take turns: after a flip, the other one is visible and holds the
		// neighbouring favourite.
		assertEquals(View.GONE, visibility(screen, R.id.txt_tips_01));
		assertEquals(View.VISIBLE, visibility(screen, R.id.txt_tips_02));
		assertEquals("Second favourite (see #tips)", text(screen, R.id.txt_tips_02));
		assertEquals(View.GONE, visibility(screen, R.id.btnPrevious));
		assertEquals(View.VISIBLE, visibility(screen, R.id.btnNext));

		// btnNext goes back to the first favourite, which shows again in txt_tips_01.
		screen.findViewById(R.id.btnNext).performClick();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		assertEquals(View.VISIBLE, visibility(screen, R.id.txt_tips_01));
		assertEquals("First favourite (see #seo)", text(screen, R.id.txt_tips_01));
		assertEquals(View.GONE, visibility(screen, R.id.btnNext));
	}

	@Test
	public void removeAsksThenKeepsOnNoAndRemovesOnYes() {
		store("First favourite", true);
		store("Second favourite", true);
		FavTipsActivity screen = open(R.id.btnFavTips, FavTipsActivity.class);

		screen.findViewById(R.id.btnRemove).performClick();
		// Answering No leaves both favourites.
		clickDialogButton(DialogInterface.BUTTON_NEGATIVE);
		assertEquals(2, app.getFavTips().size());

		screen.findViewById(R.id.btnRemove).performClick();
		clickDialogButton(DialogInterface.BUTTON_POSITIVE);
		// Answering Yes removes the shown favourite. With one left, btnPrevious hides, and the
		// removal survives a reload.
		assertEquals("Second favourite", text(screen, R.id.txt_tips_01));
		assertEquals(View.GONE, visibility(screen, R.id.btnPrevious));
		restart();
		assertEquals(1, app.getFavTips().size());
		assertEquals("Second favourite", app.getFavTips().get(0).getTipContent());
	}

	@Test
	public void withNoFavouritesBothButtonsHideAndRemoveToasts() {
		FavTipsActivity screen = open(R.id.btnFavTips, FavTipsActivity.class);
		assertEquals("No favourite tips", text(screen, R.id.txt_tips_01));
		assertEquals(View.GONE, visibility(screen, R.id.btnPrevious));
		assertEquals(View.GONE, visibility(screen, R.id.btnNext));

		// With no favourites, remove toasts instead of opening the dialog.
		screen.findViewById(R.id.btnRemove).performClick();
		assertEquals("Nothing to delete..!!", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void contactUsOpensPagesOnlineToastsOfflineAndShowsContactDialog() {
		ContactUsActivity screen = open(R.id.btnContactUs, ContactUsActivity.class);
		screen.findViewById(R.id.btnTwitter).performClick();
		// Online, each button starts a view of its page address.
		assertEquals("http://www.twitter.com/exampledev", shadowOf(app).getNextStartedActivity().getDataString());
		screen.findViewById(R.id.btnFacebook).performClick();
		assertEquals("http://www.facebook.com/exampledev", shadowOf(app).getNextStartedActivity().getDataString());

		// Offline, each tap toasts and starts nothing. The count of 2 also shows that the online
		// taps made no toast.
		shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		screen.findViewById(R.id.btnTwitter).performClick();
		screen.findViewById(R.id.btnFacebook).performClick();
		assertEquals(2, ShadowToast.shownToastCount());
		assertEquals("We can't work without Internet connection :(", ShadowToast.getTextOfLatestToast());
		assertEquals(null, shadowOf(app).getNextStartedActivity());

		// The network is still off here, yet the Skype button opens a dialog whose first content
		// view holds the handle.
		screen.findViewById(R.id.btnSkype).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		ViewGroup content = (ViewGroup) dialog.findViewById(android.R.id.content);
		assertTrue(((TextView) content.getChildAt(0)).getText().toString().contains("exampledev"));
	}

	@Test
	public void addFavTipsRefusesATipWhoseIdIsAlreadyAFavourite() {
		Tips tips = store("Only once", true);
		Tips sameId = new Tips();
		sameId.setId(tips.getId());
		sameId.setTipContent("Only once");

		// A second favourite with an id already listed is refused with false, and the database
		// still holds only one.
		assertFalse(app.addFavTips(sameId));
		restart();
		assertEquals(1, app.getFavTips().size());
	}
}
