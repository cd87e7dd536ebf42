// Stand-in back end: the start path (home page, navigation, launch advert, weather, cities, the
// discover tab, the older launcher's common data). Seed: home.json (pages by URL name),
// weather.json, cities.json, refresh.json.
package com.zenvorio.backend;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.Map;

class HomeApi extends Api {

	HomeApi(Store store) {
		super(store);
	}

	@Override
	JSONObject handle(String name, Map<String, String> p) throws JSONException {
		switch (name) {
		case "home_GetHomeImage":
		case "home_GetNavigationImage":
		case "home_GetScreenAdvertising":
		case "new_find_getData":
		case "car_owner_limit_rule":
			return ok(store.file("home").get(name));
		case "home_GetWeather":
		case "requestBasicInfo": // the older weather page (function.WeatherDetailActivity), after a city choice
		case "requestCityInfo": // the older home (MainFragment)
			return ok(weather(p(p, "city")));
		case "car_owner_weather": {
			// the car owners' page counts up to today's temperature: a bare number of degrees
			JSONObject w = copy(weather(p(p, "city")));
			JSONObject today = w.optJSONObject("Today");
			if (today != null) {
				today.put("Temp", today.optString("Temp").replace("℃", ""));
			}
			return ok(w);
		}
		case "home_GetWZCities":
		case "illegal_city_new_url":
		case "car_owner_select_city":
		case "new_rent_car_get_city_list": {
			JSONObject cities = store.file("cities");
			String version = p(p, "version", "versionID");
			String current = cities.optString("versionID");
			JSONObject data = obj("isUseCache", version.equals(current), "versionID", current);
			data.put("cityList", cities.getJSONArray("cityList"));
			data.put("hotCityList", cities.getJSONArray("hotCityList"));
			return ok(data);
		}
		case "refreshData":
			// the older launcher's common data, each part in the form its screens parse
			return ok(store.file("refresh"));
		case "Found/GetModuleData": {
			JSONArray all = store.file("home").getJSONArray("findModules");
			JSONArray list = Store.filter(all, "module_name", p(p, "moduleName"));
			return ok(page(list, num(p, "pIndex", 1), num(p, "pCount", 10)));
		}
		case "new_find_LikeCountClick": {
			// type: the new state, "1" liked, "0" not liked
			JSONObject news = Store.find(store.file("home").getJSONArray("findModules"), "news_id", p(p, "newsID"));
			if (news == null) {
				return fail("资讯不存在");
			}
			boolean like = "1".equals(p(p, "type"));
			if (like != "1".equals(news.optString("isLikeClick"))) {
				news.put("like_count", String.valueOf(news.optInt("like_count") + (like ? 1 : -1)));
				news.put("isLikeClick", like ? "1" : "0");
			}
			return ok(obj("count", news.optString("like_count")));
		}
		case "home_OperateDataReport":
			store.list("reports", "operate").put(new JSONObject(p));
			return ok(obj());
		case "uploadLocation":
			// the older rental screen reports the city it is in
			store.list("reports", "locations").put(new JSONObject(p));
			return ok(obj("city", p(p, "city")));
		case "requestHomeData": {
			// the older home's adverts: the home page's banners, each with the web page it opens
			JSONArray r = new JSONArray();
			JSONArray pages = store.file("home").getJSONArray("home_GetHomeImage");
			JSONObject banner = Store.find(pages, "name", "Banner");
			JSONArray list = banner == null ? new JSONArray() : banner.getJSONArray("data");
			for (int i = 0; i < list.length(); i++) {
				JSONObject b = list.getJSONObject(i);
				r.put(obj("adName", b.optString("title"), "adPicture", b.optString("image"), "adLink", b.optString("adLink", b.optString("url"))));
			}
			return ok(r);
		}
		case "requestCommonData": {
			// the older home's news ticker: the newest articles first
			java.util.List<JSONObject> news = new java.util.ArrayList<JSONObject>();
			JSONArray all = store.list("news", "news");
			for (int i = 0; i < all.length(); i++) {
				if (all.getJSONObject(i).optString("n_url").length() > 0) {
					news.add(all.getJSONObject(i));
				}
			}
			java.util.Collections.sort(news, new java.util.Comparator<JSONObject>() {
				@Override
				public int compare(JSONObject a, JSONObject b) {
					return b.optString("n_time").compareTo(a.optString("n_time"));
				}
			});
			JSONArray r = new JSONArray();
			for (int i = 0; i < news.size() && i < 5; i++) {
				JSONObject n = news.get(i);
				r.put(obj("ID", n.optString("n_news_id"), "Title", n.optString("n_title"), "Link", n.optString("n_url")));
			}
			return ok(r);
		}
		}
		return null;
	}

	/** The weather page of a city (the first seed city when the city is not known). */
	JSONObject weather(String city) throws JSONException {
		JSONArray list = store.list("weather", "cities");
		JSONObject w = Store.find(list, "city", city);
		if (w == null) {
			w = list.getJSONObject(0);
		}
		return w;
	}
}
