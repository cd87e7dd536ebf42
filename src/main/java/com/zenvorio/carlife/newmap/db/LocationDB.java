/*
 * Opens location.db at version 1 and creates one table, named by LocationDao's constants. The
 * table holds an autoincrement _id, a name, an address, and latitude and longitude as doubles.
 */
package com.zenvorio.carlife.newmap.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The database of the places the user looked up on the map (LocationDao): one table of name,
 * address and position.
 */
public class LocationDB extends SQLiteOpenHelper {

	private static final String DB_NAME = "location.db";
	private static final int VERSION = 1;

	public LocationDB(Context context) {
		super(context, DB_NAME, null, VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("create table " + LocationDao.TABLENAME + " (_id integer primary key autoincrement, "
				+ LocationDao.NAME + " varchar(100), " + LocationDao.ADDRESS + " varchar(200), "
				+ LocationDao.LATITUDE + " double, " + LocationDao.LONGITUDE + " double)");
	}

	/**
	 * Does nothing, so a higher VERSION leaves the existing table and its rows unchanged.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}
}
