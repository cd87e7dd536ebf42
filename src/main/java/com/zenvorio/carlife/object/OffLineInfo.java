/*
 * Pairs a Baidu map offline search record with a name and a series string.
 */
package com.zenvorio.carlife.object;

import com.baidu.mapapi.map.offline.MKOLSearchRecord;

/** 
 * 离线城市信息
 */
public class OffLineInfo {
	public MKOLSearchRecord mRecord;
	public String mName;
	public String mSeries;
}
