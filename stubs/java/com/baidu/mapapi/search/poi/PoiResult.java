// Stand-in for the Baidu search SDK's PoiResult: one page of places found, or the cities that have
// results when the searched city has none.
package com.baidu.mapapi.search.poi;

import com.baidu.mapapi.search.core.CityInfo;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;

import java.util.List;

/**
 * No page counts: the SDK's PoiResult also reports total pages and places.
 */
public class PoiResult extends SearchResult {

	List<PoiInfo> allPoi;
	List<CityInfo> suggestCityList;

	/** This page's places; null when nothing was found. */
	public List<PoiInfo> getAllPoi() {
		return allPoi;
	}

	/** With AMBIGUOUS_KEYWORD, the cities that have places for the keyword; else null. */
	public List<CityInfo> getSuggestCityList() {
		return suggestCityList;
	}
}
