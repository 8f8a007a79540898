/*
 * Holds the database file name, version, and the table and column names the adapter uses.
 * SQLiteOpenHelper calls onCreate the first time the file is opened, and onUpgrade when DB_VERSION
 * is higher than the version stored in the file.
 */
package com.brinovio.tidbits.dbhelper;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DataBaseHelper extends SQLiteOpenHelper {
	private static final String DB_NAME = "nixtips.sqlite";
	private static final int DB_VERSION = 1;

	// table
	public static final String TIPS_TABLE_NAME = "tips_db";
	public static final String TIPS_ID = "_id";
	public static final String TIPS_CONTENT = "_content";
	public static final String TIPS_ISFAV_CONTENT = "_content_isfav";

	public static final String TIPS_FAV_TABLE_NAME = "tips_fav_db";
	public static final String TIPS_FAV_ID = "_id_fav";
	public static final String TIPS_FAV_CONTENT = "_content_fav";

	public DataBaseHelper(Context context) {
		super(context, DB_NAME, null, DB_VERSION);
	}

	@Override
	public void onCreate(final SQLiteDatabase db) {
		// Dropping first means a leftover table of either name cannot make the following create
		// statements fail.
		db.execSQL("drop table if exists " + TIPS_TABLE_NAME + ";");
		db.execSQL("drop table if exists " + TIPS_FAV_TABLE_NAME + ";");
		dropAndCreate(db);
	}

	private void dropAndCreate(SQLiteDatabase db) {
		createTables(db);
	}

	private void createTables(final SQLiteDatabase db) {
		// An integer primary key becomes SQLite's rowid alias, so an insert without an id, as in
		// addTips, gets one assigned.
		db.execSQL("create table " + TIPS_TABLE_NAME + " (" + TIPS_ID
				+ " integer primary key not null, " + TIPS_CONTENT + " text not null, "
				+ TIPS_ISFAV_CONTENT + " text" + ");");

		// Autoincrement still lets an explicit id be written, which addFavTips does by supplying
		// the tip's own id.
		db.execSQL("create table " + TIPS_FAV_TABLE_NAME + " (" + TIPS_FAV_ID
				+ " integer primary key autoincrement not null,"
				+ TIPS_FAV_CONTENT + " text not null" + ");");
	}

	@Override
	public void onUpgrade(final SQLiteDatabase db, final int oldVersion, final int newVersion) {
		createTables(db);
	}
}
