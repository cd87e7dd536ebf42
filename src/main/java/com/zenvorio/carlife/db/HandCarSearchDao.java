/*
 * Keeps two newest-first search histories, one per table, in Search.db at version 2, each capped
 * at seven distinct texts. insertRecordN removes an existing copy of the text, drops the oldest
 * row once seven remain, then stores the text with the current time. Every method opens its own
 * database handle and closes it before returning.
 */
package com.zenvorio.carlife.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class HandCarSearchDao {
	private CarLifeSQLiteOpenHelper mHelper;
	public final String SQILE_NAME = "Search.db";

	public HandCarSearchDao(Context context) {
		mHelper = new CarLifeSQLiteOpenHelper(context, SQILE_NAME, 2);
	}

	/**
	 * search_record表的记录
	 */
	// 插入搜索的内容，最多保留7条
	public void insertRecord1(String content) {
		// Removing an existing copy first moves a repeated search to the front instead of storing
		// it twice; with seven rows including this text, the delete leaves six and the trim below
		// is skipped.
		if (containVaule1(content)) {
			Log.e("tag", "我进来了");
			deleteOneRecord1(content);
		}
		List<String> list = QureyAllRecord1();
		// The list is newest first, so index 6 is the oldest; seven stored texts plus a new one
		// drop that oldest row, leaving six before the insert brings the count back to seven.
		if (list.size() == 7) {
			deleteOneRecord1(list.get(6));
		}
		SQLiteDatabase db = mHelper.getWritableDatabase();
		ContentValues values = new ContentValues();
		values.put("search_content", content);
		values.put("time", System.currentTimeMillis());
		db.insert(mHelper.TABLE_NAME1, null, values);
		db.close();
	}

	// 删除全部记录
	public void deleteAllRecord1() {
		SQLiteDatabase db1 = mHelper.getWritableDatabase();
		db1.delete(mHelper.TABLE_NAME1, null, null);
		db1.close();
	}

	// 按时间倒序查询全部记录
	public List<String> QureyAllRecord1() {
		List<String> list = new ArrayList<String>();
		SQLiteDatabase db = mHelper.getReadableDatabase();
		// Sorting by time descending makes index 0 the newest entry, which the insert methods rely
		// on when trimming.
		Cursor cursor = db.query(mHelper.TABLE_NAME1, null, null, null, null,
				null, "time desc");
		while (cursor.moveToNext()) {
			String searchContent = cursor.getString(cursor.getColumnIndex("search_content"));
			list.add(searchContent);
		}
		cursor.close();
		db.close();
		return list;
	}

	// 判断记录中是否包含着该内容
	public boolean containVaule1(String content) {
		List<String> list = QureyAllRecord1();
		for (String str : list) {
			// content.equals is called on the argument, so a null content throws
			// NullPointerException instead of returning false.
			if (content.equals(str)) {
				return true;
			}
		}
		return false;
	}

	// 删除这条记录
	public void deleteOneRecord1(String content) {
		SQLiteDatabase db = mHelper.getWritableDatabase();
		// Removes every row with this exact text, passing it as a bound argument.
		db.execSQL("delete from " + mHelper.TABLE_NAME1
				+ " where search_content=?", new Object[] { content });
		db.close();
	}

	/**
	 * information_search_record表的记录
	 */
	// 插入搜索的内容，最多保留7条
	public void insertRecord2(String content) {
		if (containVaule2(content)) {
			Log.e("tag", "我进来了");
			deleteOneRecord2(content);
		}
		List<String> list = QureyAllRecord2();
		if (list.size() == 7) {
			deleteOneRecord2(list.get(6));
		}
		SQLiteDatabase db = mHelper.getWritableDatabase();
		ContentValues values = new ContentValues();
		values.put("search_content", content);
		values.put("time", System.currentTimeMillis());
		db.insert(mHelper.TABLE_NAME2, null, values);
		db.close();
	}

	// 删除全部记录
	public void deleteAllRecord2() {
		SQLiteDatabase db1 = mHelper.getWritableDatabase();
		db1.delete(mHelper.TABLE_NAME2, null, null);
		db1.close();
	}

	// 按时间倒序查询全部记录
	public List<String> QureyAllRecord2() {
		List<String> list = new ArrayList<String>();
		SQLiteDatabase db = mHelper.getReadableDatabase();
		Cursor cursor = db.query(mHelper.TABLE_NAME2, null, null, null, null,
				null, "time desc");
		while (cursor.moveToNext()) {
			String searchContent = cursor.getString(cursor.getColumnIndex("search_content"));
			list.add(searchContent);
		}
		cursor.close();
		db.close();
		return list;
	}

	// 判断记录中是否包含着该内容
	public boolean containVaule2(String content) {
		List<String> list = QureyAllRecord2();
		for (String str : list) {
			if (content.equals(str)) {
				return true;
			}
		}
		return false;
	}

	// 删除这条记录
	public void deleteOneRecord2(String content) {
		SQLiteDatabase db = mHelper.getWritableDatabase();
		db.execSQL("delete from " + mHelper.TABLE_NAME2
				+ " where search_content=?", new Object[] { content });
		db.close();
	}
}
