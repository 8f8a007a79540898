/*
 * Holds the app-wide tip lists and is the way in to the local tip database. On creation it reads a
 * first-run flag from private preferences, starts a service in this package on first run if a
 * network is connected, and then loads the recent and favourite lists from the database.
 * Activities read and change these lists through the getters and the add and remove methods, which
 * keep the in-memory favourites and the database rows in step. Each database call is wrapped in
 * open and close on the one adapter.
 */
package com.brinovio.tidbits;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.widget.Toast;

import com.brinovio.tidbits.dbhelper.DataBaseAdapter;
import com.brinovio.tidbits.dbhelper.DataBaseHelper;

import java.util.ArrayList;
import java.util.Iterator;

public class TidBitApplication extends Application {

	public static final String IS_FIRST = "isfirst";
	private static final String PREF_NAME = "pref_file";
	/**
	 * Holds the stored value once onCreate runs. savePref persists false but leaves this field
	 * alone; only setFirst(boolean) changes it in memory.
	 */
	private boolean isFirst = true;
	private Tips currentTip;
	private ArrayList<Tips> recentTips;
	private ArrayList<Tips> favTips;
	public String[] permissions = { "publish_stream", "read_stream",
			"offline_access" };
	public static final String APP_ID = "YOUR_FACEBOOK_APP_ID";
	private DataBaseAdapter dbAdapter;

	@Override
	public void onCreate() {
		super.onCreate();
		dbAdapter = new DataBaseAdapter(this);
		setFirst();
		if (isFirst) {
			if (isOnline()) {
				// setPackage limits the implicit action intent to this app's own package.
				startService(new Intent(
						"com.brinovio.tidbits.ServiceStarter.StartFirst").setPackage(getPackageName()));
			} else {
				Toast.makeText(getApplicationContext(),
						"No Internet Connection", Toast.LENGTH_LONG).show();
			}
		}

		favTips = new ArrayList<Tips>();

		// Recent tips come from the tips table and favourites from the separate favourite table.
		// Both loaders prepend, so the last row each cursor returns ends up at index 0.
		if (recentTips == null) {
			recentTips = new ArrayList<Tips>();
			getAllTips();
			favTips = new ArrayList<Tips>();
			getAllFavTips();
		}

	}

	public boolean isFirst() {
		return isFirst;
	}

	public void savePref() {
		SharedPreferences saveSession = getSharedPreferences(PREF_NAME,
				MODE_PRIVATE);
		SharedPreferences.Editor editor = saveSession.edit();
		editor.putBoolean(IS_FIRST, false);
		editor.commit();

	}

	private void setFirst() {
		isFirst = getSharedPreferences(PREF_NAME, MODE_PRIVATE).getBoolean(
				IS_FIRST, true);
	}

	public void setFirst(boolean isFirst) {
		this.isFirst = isFirst;
	}

	public ArrayList<Tips> getRecentTips() {
		return recentTips;
	}

	/**
	 * Replaces the list, then inserts every tip in it into the database through addAllTips.
	 */
	public void setRecentTips(ArrayList<Tips> recentTips) {

		this.recentTips = recentTips;
		addAllTips();
	}

	public ArrayList<Tips> getFavTips() {
		return favTips;
	}

	public void setFavTips(ArrayList<Tips> favTips) {
		this.favTips = favTips;
	}

	public Tips getCurrentTip() {
		return currentTip;
	}

	/**
	 * Takes index 0, so the recent list must not be empty.
	 */
	public void setCurrentTip() {
		currentTip = getRecentTips().get(0);
	}

	public void addTips(Tips tips) {
		dbAdapter.open();
		dbAdapter.addTips(tips);
		dbAdapter.close();
	}

	/**
	 * If a favourite with the same id already exists, returns false and writes nothing. Otherwise
	 * it updates the tip's row, inserts the tip into the favourite table and appends it to the
	 * list, then returns true.
	 */
	public boolean addFavTips(Tips tips) {
		boolean flag = true;
		Iterator<Tips> itr = favTips.iterator();
		while (itr.hasNext()) {
			Tips tips2 = itr.next();
			if (tips.getId() == tips2.getId()) {
				tips = tips2;
				flag = false;
				break;
			}
		}
		if (flag) {
			dbAdapter.open();
			dbAdapter.updateTips(tips, tips.getId());
			dbAdapter.addFavTips(tips);
			favTips.add(tips);
			dbAdapter.close();
		}
		return flag;
	}

	public void addAllTips() {
		dbAdapter.open();
		Iterator<Tips> itr = getRecentTips().iterator();
		while (itr.hasNext()) {
			Tips tips = itr.next();

			dbAdapter.addTips(tips);
		}
		dbAdapter.close();
	}

	public void getAllTips() {
		dbAdapter.open();
		Cursor cursor = dbAdapter.getAllTips();

		// moveToFirst returns false on an empty cursor, so the getCount check keeps the do-while
		// from reading a row that does not exist.
		cursor.moveToFirst();

		if (cursor.getCount() > 0) {
			do {
				long id = cursor.getLong(cursor
						.getColumnIndex(DataBaseHelper.TIPS_ID));
				String tips = cursor.getString(cursor
						.getColumnIndex(DataBaseHelper.TIPS_CONTENT));
				// Boolean.parseBoolean gives true only for "true" in any case; null or any other
				// stored text gives false.
				boolean isFav = Boolean.parseBoolean(cursor.getString(cursor
						.getColumnIndex(DataBaseHelper.TIPS_ISFAV_CONTENT)));
				Tips t = new Tips();
				t.setId(id);
				t.setFav(isFav);
				t.setTipContent(tips);
				// Prepending reverses cursor order: rows A, B, C become the list C, B, A.
				recentTips.add(0, t);
			} while (cursor.moveToNext());
		}
		dbAdapter.close();
		cursor.close();
	}

	public void getAllFavTips() {
		dbAdapter.open();
		Cursor cursor = dbAdapter.getAllFavTips();

		cursor.moveToFirst();

		if (cursor.getCount() > 0) {
			do {
				long id = cursor.getLong(cursor
						.getColumnIndex(DataBaseHelper.TIPS_FAV_ID));
				String tips = cursor.getString(cursor
						.getColumnIndex(DataBaseHelper.TIPS_FAV_CONTENT));
				Tips t = new Tips();
				t.setId(id);
				t.setTipContent(tips);
				favTips.add(0, t);
			} while (cursor.moveToNext());
		}
		dbAdapter.close();
		cursor.close();
	}

	/**
	 * Swaps in the list's own object with the same id, so that indexOf, which compares with
	 * equals, can find it when the caller holds a different instance, such as a tip from the
	 * recent list.
	 */
	public void removeFavTip(Tips tips) {
		Iterator<Tips> itr = favTips.iterator();
		while (itr.hasNext()) {
			Tips tips2 = itr.next();
			if (tips.getId() == tips2.getId()) {
				tips = tips2;
				break;
			}
		}
		dbAdapter.open();
		dbAdapter.deleteFavTips(tips.getId());
		dbAdapter.updateTips(tips, tips.getId());
		favTips.remove(favTips.indexOf(tips));
		dbAdapter.close();
	}

	/**
	 * True only when an active network exists and reports itself both available and connected.
	 */
	public boolean isOnline() {
		ConnectivityManager conMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		if (conMgr.getActiveNetworkInfo() != null
				&& conMgr.getActiveNetworkInfo().isAvailable()
				&& conMgr.getActiveNetworkInfo().isConnected()) {
			return true;
		}

		return false;
	}

}
