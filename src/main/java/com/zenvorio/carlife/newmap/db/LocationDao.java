/*
 * Stores named places (name, address, latitude, longitude) in the locationdatas table through
 * LocationDB. Each method opens the database, runs one insert, delete or select, and closes it
 * again, so no connection is kept between calls. Rows can be added, deleted by exact name, or all
 * read back as LocationBean objects.
 */
package com.zenvorio.carlife.newmap.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.zenvorio.carlife.gson.LocationBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 地理位置信息表的增删查操作
 */
public class LocationDao {
	public static final String TABLENAME = "locationdatas";
	public static final String NAME = "name";
	public static final String ADDRESS = "address";
	public static final String LATITUDE = "latitude";
	public static final String LONGITUDE = "longitude";
	private LocationDB mLocationDB;
	private Context mContext;


	public LocationDao(Context context) {
		this.mContext = context;
		this.mLocationDB = new LocationDB(context);
	}

	/**添加数据的方法
	 */
	public void add(String name, String address,double latitude,double longitude){
		//获取写权限的数据库
		SQLiteDatabase db = mLocationDB.getWritableDatabase();
		//往容器里添加数据
		ContentValues cv= new ContentValues();
		cv.put(NAME,name);
		cv.put(ADDRESS,address);
		cv.put(LATITUDE,latitude);
		cv.put(LONGITUDE,longitude);
		// The row id returned by insert is ignored, so a failed insert, which returns -1, goes
		// unnoticed. A name that is already stored is added again as another row.
		db.insert(TABLENAME, null, cv);
		db.close();
	}
	/**
	 * 根据地名删除地理位置数据
	 */
	public void delete(String name){
		SQLiteDatabase db = mLocationDB.getWritableDatabase();
		//参1表名，参2where子语句，参3预定义参数对应的参数值
		db.delete(TABLENAME,NAME+"=?",new String[]{name});
		//关闭数据库
		db.close();
	}

	/**
	 * 获取所有地理位置记录
	 * @return List<LocationBean> 存放地理位置记录的集合
	 */
	public List<LocationBean> getAll(){
		List<LocationBean> locationDatas=new ArrayList<LocationBean>();
		SQLiteDatabase db = mLocationDB.getReadableDatabase();
		Cursor cursor = db.rawQuery("select "+NAME+","+ADDRESS+","+
				LATITUDE+","+LONGITUDE+
				" from "+TABLENAME, null);
		// Column indices 0 to 3 follow the order of the select list above. With no rows the loop
		// never runs and an empty list is returned.
		while (cursor.moveToNext()){
			LocationBean info = new LocationBean();
			info.name =cursor.getString(0);
			info.address =cursor.getString(1);
			info.latitude=cursor.getDouble(2);
			info.longitude=cursor.getDouble(3);
			locationDatas.add(info);
		}
		db.close();
		return locationDatas;
	}
}
