// Stand-in for the Baidu search SDK's PoiSearch: searches the stand-in table of places (Places) by
// keyword and city or by keyword and distance, and posts the result page to the listener on the main
// Looper, as the SDK answers asynchronously.
package com.baidu.mapapi.search.poi;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.Places;
import com.baidu.mapapi.search.core.CityInfo;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.utils.DistanceUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * Searches only the local Places table, not Baidu's online service as the SDK does, by plain
 * substring matching on name, address and tags. Results come in table order or nearest first,
 * never ranked by relevance, and both searches always return true.
 */
public class PoiSearch {

	private final Handler handler = new Handler(Looper.getMainLooper());
	private OnGetPoiSearchResultListener listener;

	private PoiSearch() {
	}

	public static PoiSearch newInstance() {
		return new PoiSearch();
	}

	public void setOnGetPoiSearchResultListener(OnGetPoiSearchResultListener listener) {
		this.listener = listener;
	}

	/** Places in the city whose name, address or category holds the keyword, in table order. */
	public boolean searchInCity(PoiCitySearchOption option) {
		List<Places.Place> found = new ArrayList<Places.Place>();
		Set<String> otherCities = new LinkedHashSet<String>();
		for (Places.Place place : Places.all()) {
			if (!Places.matches(place, option.keyword)) {
				continue;
			}
			if (Places.inCity(place, option.city)) {
				found.add(place);
			} else {
				otherCities.add(place.city);
			}
		}
		PoiResult result;
		if (found.isEmpty() && !otherCities.isEmpty()) {
			result = new PoiResult();
			result.error = SearchResult.ERRORNO.AMBIGUOUS_KEYWORD;
			result.suggestCityList = new ArrayList<CityInfo>();
			for (String city : otherCities) {
				CityInfo info = new CityInfo();
				info.city = city;
				result.suggestCityList.add(info);
			}
		} else {
			result = page(found, option.pageNum, option.pageCapacity);
		}
		post(result);
		return true;
	}

	/** Places within the radius of the location that match the keyword, nearest first. */
	public boolean searchNearby(PoiNearbySearchOption option) {
		final LatLng centre = option.location;
		List<Places.Place> found = new ArrayList<Places.Place>();
		if (centre != null) {
			for (Places.Place place : Places.all()) {
				if (Places.matches(place, option.keyword)
						&& DistanceUtil.getDistance(centre, place.location) <= option.radius) {
					found.add(place);
				}
			}
			Collections.sort(found, new Comparator<Places.Place>() {
				@Override
				public int compare(Places.Place a, Places.Place b) {
					return Double.compare(DistanceUtil.getDistance(centre, a.location),
							DistanceUtil.getDistance(centre, b.location));
				}
			});
		}
		post(page(found, option.pageNum, option.pageCapacity));
		return true;
	}

	private static PoiResult page(List<Places.Place> found, int pageNum, int pageCapacity) {
		PoiResult result = new PoiResult();
		int from = pageNum * pageCapacity;
		if (pageCapacity <= 0 || from < 0 || from >= found.size()) {
			result.error = SearchResult.ERRORNO.RESULT_NOT_FOUND;
			return result;
		}
		result.allPoi = new ArrayList<PoiInfo>();
		for (Places.Place place : found.subList(from, Math.min(found.size(), from + pageCapacity))) {
			PoiInfo info = new PoiInfo();
			info.name = place.name;
			info.address = place.address;
			info.city = place.city;
			info.phoneNum = place.phone;
			info.location = place.location;
			result.allPoi.add(info);
		}
		return result;
	}

	private void post(final PoiResult result) {
		handler.post(new Runnable() {
			@Override
			public void run() {
				if (listener != null) {
					listener.onGetPoiResult(result);
				}
			}
		});
	}

	/** Stops delivering results. */
	public void destroy() {
		handler.removeCallbacksAndMessages(null);
		listener = null;
	}
}
