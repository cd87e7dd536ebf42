/*
 * Baidu map point of interest with an added integer distance.
 */
package com.zenvorio.carlife.newmap;

import com.baidu.mapapi.search.core.PoiInfo;

public class MyPoiInfo extends PoiInfo {
	
	public int distance;

}
