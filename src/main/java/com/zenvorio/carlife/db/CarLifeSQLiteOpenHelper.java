/*
 * Creates and upgrades the SQLite schema for two search-history tables with the same columns: an
 * autoincrement id, the searched text and a millisecond timestamp. Callers choose the database
 * file name and version, and the helper only defines the tables.
 */
package com.zenvorio.carlife.db;

import android.annotation.SuppressLint;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class CarLifeSQLiteOpenHelper extends SQLiteOpenHelper {
    public static final String TABLE_NAME1 = "search_record";
    public static final String TABLE_NAME2 = "information_search_record";

    @SuppressLint("NewApi")
    public CarLifeSQLiteOpenHelper(Context context, String name, int version) {
        super(context, name, null, version);

    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("create table " + TABLE_NAME1
                + " ( _id integer primary key autoincrement ,"
                + "search_content varchar(20) not null , time integer not null" + ")");

        db.execSQL("create table " + TABLE_NAME2
                + " ( _id integer primary key autoincrement ,"
                + "search_content varchar(20) not null , time integer not null" + ")");


    }

    /**
     * On any version increase only information_search_record is created; search_record and its
     * rows are left as they are, whatever oldVersion is.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

        db.execSQL("create table " + TABLE_NAME2
                + " ( _id integer primary key autoincrement ,"
                + "search_content varchar(20) not null , time integer not null" + ")");

    }

}
