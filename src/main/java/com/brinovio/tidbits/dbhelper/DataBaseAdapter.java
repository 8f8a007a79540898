/*
 * Wraps SQLite access to two tables, the tips and the favourite tips. open() must run before any
 * query method, because it builds the helper and the writable database they share; close()
 * releases that helper. A tip's favourite flag lives in the tips table as text, while favourites
 * are also copied, by id and content, into their own table.
 */
package com.brinovio.tidbits.dbhelper;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.brinovio.tidbits.Tips;

public class DataBaseAdapter {

	private DataBaseHelper helper;
	private SQLiteDatabase db;
	private Context context;

	public DataBaseAdapter(Context context) {
		this.context = context;
	}

	public DataBaseAdapter open() {
		this.helper = new DataBaseHelper(context);
		// The first call creates the database through DataBaseHelper.onCreate; without open(), db
		// stays null and every query method throws a NullPointerException.
		db = helper.getWritableDatabase();
		return this;
	}

	public void close() {
		helper.close();
	}

	// query methods
	public void addTips(Tips tip) {
		assert tip != null;
		ContentValues initial = new ContentValues();
		initial.put(DataBaseHelper.TIPS_CONTENT, tip.getTipContent());
		// The column is text, so the flag is stored as the string "true" or "false".
		initial.put(DataBaseHelper.TIPS_ISFAV_CONTENT, Boolean.toString(tip.isFav()));
		long id = db.insert(DataBaseHelper.TIPS_TABLE_NAME, null, initial);
		// SQLiteDatabase.insert returns -1 on failure, so the tip's id can become -1.
		tip.setId(id);
	}

	public void addFavTips(Tips tip) {
		assert tip != null;
		ContentValues initial = new ContentValues();
		// The favourite row reuses the tip's id, so deleteFavTips with that same id removes the
		// matching favourite.
		initial.put(DataBaseHelper.TIPS_FAV_ID, tip.getId());
		initial.put(DataBaseHelper.TIPS_FAV_CONTENT, tip.getTipContent());
		db.insert(DataBaseHelper.TIPS_FAV_TABLE_NAME, null, initial);
	}

	public void updateTips(Tips tip, long id) {
		ContentValues initial = new ContentValues();
		initial.put(DataBaseHelper.TIPS_ISFAV_CONTENT, Boolean.toString(tip.isFav()));
		String where = DataBaseHelper.TIPS_ID + "=?";
		String[] value = {String.valueOf(id)};
		db.update(DataBaseHelper.TIPS_TABLE_NAME, initial, where, value);
	}

	public Cursor getAllTips() {
		return db.query(DataBaseHelper.TIPS_TABLE_NAME, null, null, null, null,
				null, null);
	}

	public Cursor getAllFavTips() {
		return db.query(DataBaseHelper.TIPS_FAV_TABLE_NAME, null, null, null, null,
				null, null);
	}

	public boolean deleteTips(long rowId) {
		// True only when at least one row with this id was deleted.
		return db.delete(DataBaseHelper.TIPS_TABLE_NAME, DataBaseHelper.TIPS_ID + "="
				+ rowId, null) > 0;
	}

	public boolean deleteFavTips(long rowId) {
		return db.delete(DataBaseHelper.TIPS_FAV_TABLE_NAME, DataBaseHelper.TIPS_FAV_ID
				+ "='" + rowId + "'", null) > 0;
	}

}
