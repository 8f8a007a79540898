/*
 * Checks the download path against a TipsApiServer that serves dated lines. It covers the first
 * run on start-up, the offline first run, and the daily run started with the alarm's action. It
 * also calls TipsReaderImpl's parsing and request building directly. serve starts the server, and
 * stopApi stops it after every test. A restart is imitated by clearing the recent list and calling
 * getAllTips, which reloads the list from the database, newest first.
 */
package com.brinovio.tidbits;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import com.brinovio.tidbits.activity.LauncherActivity;
import com.brinovio.tidbits.background.TipsDownloadService;
import com.brinovio.tidbits.datafetcher.TipGetterSetter;
import com.brinovio.tidbits.datafetcher.TipsReaderImpl;

import example.api.TipsApiServer;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class TipDownloadsTest {

	/**
	 * Today's date in the same form as the served lines, so the server can hold a tip dated today.
	 */
	private static final String TODAY = new SimpleDateFormat("yyyy-MM-dd").format(new Date());

	private TidBitApplication app;
	private TipsApiServer api;

	@Before
	public void setUp() {
		app = (TidBitApplication) RuntimeEnvironment.getApplication();
	}

	@After
	public void stopApi() {
		if (api != null) {
			api.stop();
		}
	}

	private void serve(List<String> datedTips) throws Exception {
		api = new TipsApiServer(datedTips);
		api.start();
	}

	/** "Tip 0" to "Tip count-1", one a day in 2020. */
	private static List<String> oldTips(int count) {
		List<String> tips = new ArrayList<String>();
		for (int i = 0; i < count; i++) {
			// The date is zero-padded to two digits, so the tip text always starts at index 11.
			tips.add(String.format("2020-01-%02d Tip %d", i + 1, i));
		}
		return tips;
	}

	private static String json(List<String> datedTips) {
		StringBuilder tips = new StringBuilder();
		for (String line : datedTips) {
			// substring(11) drops the ten-character date and its space. Only the first entry goes
			// without a leading comma.
			tips.append(tips.length() == 0 ? "" : ",").append("{\"Tips\":\"").append(line.substring(11)).append("\"}");
		}
		return "{\"tips-detail\":{\"tips\":[" + tips + "]}}";
	}

	private Notification onlyNotification() {
		List<Notification> all = shadowOf((NotificationManager) app
				.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
		// Fails unless exactly one notification was posted.
		assertEquals(1, all.size());
		return all.get(0);
	}

	private void storeRecent(String content) {
		Tips tips = new Tips();
		tips.setTipContent(content);
		app.setRecentTips(new ArrayList<Tips>(Arrays.asList(tips)));
	}

	private void runDailyDownload() throws Exception {
		// Starts the download service directly with the alarm's action, as the daily alarm would,
		// without going through ServiceStarter.
		Robolectric.buildService(TipsDownloadService.class, new Intent(app, TipsDownloadService.class)
				.setAction(TipsDownloadService.START_ACTION)).create().startCommand(0, 1);
		Host.finishBackgroundWork();
	}

	@Test
	public void firstRunOnlineStoresTipsNotifiesNewestAndSetsDailyAlarm() throws Exception {
		serve(oldTips(32));
		// Runs whatever the app asked to start on creation, then whatever those services start in
		// turn.
		Host.runStartedServices();

		// Of 32 served tips, Tip 0 to Tip 31, the in-memory list keeps the 30 before the last in
		// served order, Tip 1 to Tip 30. Tip 31 goes to the notification.
		assertEquals(30, app.getRecentTips().size());
		assertEquals("Tip 1", app.getRecentTips().get(0).getTipContent());
		app.getRecentTips().clear();
		app.getAllTips();
		// Reloaded from the database, the order is newest first, so Tip 30 leads.
		assertEquals("Tip 30", app.getRecentTips().get(0).getTipContent());
		assertEquals(30, app.getRecentTips().size());
		assertEquals(TipsDownloadService.BROADCAST_ACTION, shadowOf(app).getBroadcastIntents().get(0).getAction());

		ShadowAlarmManager.ScheduledAlarm alarm = shadowOf((AlarmManager) app
				.getSystemService(Context.ALARM_SERVICE)).getNextScheduledAlarm();
		// The alarm repeats daily and fires TipsDownloadService with START_ACTION, as
		// ServiceStarter's Start branch sets it.
		assertEquals(AlarmManager.INTERVAL_DAY, alarm.getIntervalMs());
		Intent daily = shadowOf(alarm.operation).getSavedIntent();
		assertEquals(TipsDownloadService.START_ACTION, daily.getAction());
		assertEquals(TipsDownloadService.class.getName(), daily.getComponent().getClassName());

		Notification notification = onlyNotification();
		assertEquals("New TidBit", shadowOf(notification).getContentTitle());
		assertEquals("Tip 31", shadowOf(notification).getContentText());
		assertEquals(LauncherActivity.class.getName(),
				shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName());

		// A restart reads the saved flag and fetches nothing.
		app.onCreate();
		assertNull(shadowOf(app).getNextStartedService());
	}

	@Test
	public void firstRunOfflineToastsStartsNothingAndKeepsTheFlag() {
		// Drops the start request left from the app's first creation, so only the onCreate below
		// can add one.
		shadowOf(app).clearStartedServices();
		shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);

		app.onCreate();

		assertEquals("No Internet Connection", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(app).getNextStartedService());
		// The first-run flag stays set, so the next start with a connection still fetches.
		assertTrue(app.isFirst());
	}

	@Test
	public void dailyDownloadPrependsTodaysTipOnceAndNotifiesIt() throws Exception {
		storeRecent("Yesterday's tip");
		serve(Arrays.asList(TODAY + " Today's tip"));

		// Today's line becomes the newest recent tip and is also the notification text.
		runDailyDownload();
		assertEquals("Today's tip", app.getRecentTips().get(0).getTipContent());
		assertEquals("Today's tip", shadowOf(onlyNotification()).getContentText());

		// A second run on the same day adds nothing: there are still two tips, both in memory and
		// after a reload.
		runDailyDownload();
		assertEquals(2, app.getRecentTips().size());
		app.getRecentTips().clear();
		app.getAllTips();
		assertEquals(2, app.getRecentTips().size());
		assertEquals("Today's tip", app.getRecentTips().get(0).getTipContent());
	}

	@Test
	public void dailyDownloadWithNoTipForTodayPicksOneOfTheOlderTips() throws Exception {
		storeRecent("Yesterday's tip");
		serve(oldTips(40));

		runDailyDownload();

		// Forty lines, none dated today: one picked tip joins yesterday's.
		assertEquals(2, app.getRecentTips().size());
		String picked = app.getRecentTips().get(0).getTipContent();
		assertTrue(picked, picked.matches("Tip \\d") /* one of Tip 0 to Tip 9 */);
		assertEquals(picked, shadowOf(onlyNotification()).getContentText());
	}

	@Test
	public void getJsonDataTakesThirtyBeforeTheLastAndTheLastForTheNotification() throws Exception {
		TipsReaderImpl reader = new TipsReaderImpl();

		// A single tip is both the whole returned list and the notification text.
		ArrayList<Tips> one = reader.getJsonData(json(oldTips(1)));
		assertEquals(1, one.size());
		assertEquals("Tip 0", one.get(0).getTipContent());
		assertEquals("Tip 0", TipGetterSetter.getInstance().getStrTip());

		// With 40 tips, Tip 0 to Tip 39, the list is the 30 before the last, Tip 9 to Tip 38. The
		// last one, Tip 39, is kept for the notification.
		ArrayList<Tips> many = reader.getJsonData(json(oldTips(40)));
		assertEquals(30, many.size());
		assertEquals("Tip 9", many.get(0).getTipContent());
		assertEquals("Tip 38", many.get(29).getTipContent());
		assertEquals("Tip 39", TipGetterSetter.getInstance().getStrTip());

		// No tip for the day, and no more than 30 in the full list to pick from.
		serve(oldTips(30));
		// A reply object with no tips array gives an empty list rather than an exception.
		assertTrue(reader.getJsonData("{\"tips-detail\":{}}").isEmpty());
	}

	@Test
	public void writeJsonAsksForTheFirstLoadOrTheGivenDate() {
		TipsReaderImpl reader = new TipsReaderImpl();
		// When the first-load flag is set, the date is ignored.
		assertEquals("isFirst=true", reader.writeJson("2026-12-16", true));
		assertEquals("date=2026-12-16", reader.writeJson("2026-12-16", false));
	}
}
