// Part of the stand-ins for the Baidu search SDK (not an SDK class): the small table of places that
// PoiSearch and GeoCoder search, read once from places.tsv on the class path (next to this class), and
// the keyword and city matching they share.
package com.baidu.mapapi.search;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.DistanceUtil;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class Places {

	public static final class Place {
		public final String uid;
		public final String name;
		public final String address;
		public final String province;
		public final String city;
		public final String district;
		public final String street;
		public final LatLng location;
		public final String phone;
		public final List<String> tags;

		Place(String[] f) {
			uid = f[0];
			name = f[1];
			address = f[2];
			province = f[3];
			city = f[4];
			district = f[5];
			street = f[6];
			location = new LatLng(Double.parseDouble(f[7]), Double.parseDouble(f[8]));
			phone = f[9];
			List<String> t = new ArrayList<String>();
			for (String tag : f[10].split(";")) {
				if (tag.length() > 0) {
					t.add(tag);
				}
			}
			tags = Collections.unmodifiableList(t);
		}
	}

	/** The tag of a city's own entry (its centre). */
	private static final String CITY_TAG = "城市";

	private static List<Place> places;

	private Places() {
	}

	public static synchronized List<Place> all() {
		if (places == null) {
			places = load();
		}
		return places;
	}

	private static List<Place> load() {
		List<Place> list = new ArrayList<Place>();
		InputStream in = Places.class.getResourceAsStream("places.tsv");
		// Without places.tsv the table is empty, so every PoiSearch and GeoCoder search in this
		// stub answers RESULT_NOT_FOUND, where the SDK would ask Baidu's online service.
		if (in == null) {
			return Collections.unmodifiableList(list);
		}
		try {
			BufferedReader reader = new BufferedReader(new InputStreamReader(in, "UTF-8"));
			String line;
			while ((line = reader.readLine()) != null) {
				if (line.length() == 0 || line.startsWith("#")) {
					continue;
				}
				list.add(new Place(line.split("\t", -1)));
			}
		} catch (IOException e) {
			throw new IllegalStateException("places.tsv unreadable", e);
		} finally {
			try {
				in.close();
			} catch (IOException ignored) {
			}
		}
		return Collections.unmodifiableList(list);
	}

	/** A city name without the 市 suffix, so "北京" and "北京市" are the same city. */
	private static String cityKey(String city) {
		String c = city == null ? "" : city.trim();
		return c.endsWith("市") ? c.substring(0, c.length() - 1) : c;
	}

	/** True when the place lies in the city; an empty city means any. */
	public static boolean inCity(Place place, String city) {
		String key = cityKey(city);
		return key.length() == 0 || cityKey(place.city).equals(key);
	}

	/**
	 * True when the keyword names the place: the keyword is part of its name, address or a tag, or
	 * the place's name is part of the keyword; a city's own entry answers only the city's name. A
	 * leading province or city name in the keyword ("北京建国门加油站") is ignored.
	 */
	public static boolean matches(Place place, String keyword) {
		String k = keyword == null ? "" : keyword.trim();
		if (k.length() == 0) {
			return false;
		}
		if (place.tags.contains(CITY_TAG)) {
			// A city's own entry answers only its name.
			return cityKey(k).equals(cityKey(place.name));
		}
		if (containsKeyword(place, k)) {
			return true;
		}
		String[] prefixes = { place.province, place.city, cityKey(place.city) };
		for (String prefix : prefixes) {
			if (prefix.length() > 0 && k.startsWith(prefix) && k.length() > prefix.length()) {
				String rest = k.substring(prefix.length());
				if (containsKeyword(place, rest) || matches(place, rest)) {
					return true;
				}
			}
		}
		return false;
	}

	private static boolean containsKeyword(Place place, String k) {
		if (place.name.contains(k) || place.address.contains(k) || k.contains(place.name)) {
			return true;
		}
		for (String tag : place.tags) {
			if (tag.contains(k) || k.equals(tag)) {
				return true;
			}
		}
		return false;
	}

	/** The place nearest to the point, or null when there are none. */
	public static Place nearest(LatLng point) {
		Place best = null;
		double bestDistance = Double.MAX_VALUE;
		for (Place place : all()) {
			double d = DistanceUtil.getDistance(point, place.location);
			if (d < bestDistance) {
				bestDistance = d;
				best = place;
			}
		}
		return best;
	}
}
