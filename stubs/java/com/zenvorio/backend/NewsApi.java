// Stand-in back end: news (headlines by channel, search, detail, comments and their likes,
// bookmarks, cooperating sources for subscription) and second-hand cars (lists, search, brands,
// detail, bookmarks). Seed: news.json, usedcar.json.
package com.zenvorio.backend;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.Map;

class NewsApi extends Api {

	NewsApi(Store store) {
		super(store);
	}

	JSONArray news() {
		return store.list("news", "news");
	}

	JSONArray usedCars() {
		return store.list("usedcar", "cars");
	}

	/** Rows from..to (1-based, inclusive). */
	static JSONArray rows(JSONArray a, int from, int to) {
		JSONArray r = new JSONArray();
		for (int i = Math.max(from, 1) - 1; i < a.length() && i < to; i++) {
			r.put(a.opt(i));
		}
		return r;
	}

	JSONArray search(String key, String coop) throws JSONException {
		JSONArray r = new JSONArray();
		JSONArray all = news();
		for (int i = 0; i < all.length(); i++) {
			JSONObject n = all.getJSONObject(i);
			if ((key.length() == 0 || n.optString("n_title").contains(key) || n.optString("n_digest").contains(key))
					&& (coop.length() == 0 || coop.equals(n.optString("n_coop_code")))) {
				r.put(n);
			}
		}
		return r;
	}

	/** Adds (type "1") or removes (type "0") a bookmark; answers whether it went. */
	JSONObject mark(String list, String user, String id, String coop, String type) throws JSONException {
		if (user.length() == 0 || "-1".equals(user)) {
			return fail("请先登录");
		}
		JSONArray marks = store.list(list, "bookmarks");
		String key = user + ":" + coop + ":" + id;
		if ("1".equals(type)) {
			if (Store.find(marks, "key", key) != null) {
				return fail("已收藏");
			}
			marks.put(obj("key", key, "user_id", user, "id", id, "coop_code", coop, "time", now()));
			return ok(obj());
		}
		if (Store.remove(marks, "key", key) == 0) {
			return fail("未收藏");
		}
		return ok(obj());
	}

	JSONArray marked(String list, String user, JSONArray items, String idField) throws JSONException {
		JSONArray r = new JSONArray();
		JSONArray marks = Store.filter(store.list(list, "bookmarks"), "user_id", user);
		for (int i = marks.length() - 1; i >= 0; i--) {
			JSONObject item = Store.find(items, idField, marks.getJSONObject(i).optString("id"));
			if (item != null) {
				r.put(item);
			}
		}
		return r;
	}

	JSONArray usedSearch(Map<String, String> p) throws JSONException {
		String city = p(p, "city");
		String key = p(p, "searchKey");
		String brand = p(p, "brand");
		String series = p(p, "series");
		// The lists send "0" for the certified cars and "1" for the ordinary ones (a car's own field: "1" certified).
		String cert = p(p, "c_is_certification");
		cert = "0".equals(cert) ? "1" : "1".equals(cert) ? "0" : cert;
		// The lists send "0" for "any brand" (no pick yet or an empty pick).
		if ("0".equals(brand)) {
			brand = "";
		}
		if ("0".equals(series)) {
			series = "";
		}
		JSONArray r = new JSONArray();
		JSONArray all = usedCars();
		for (int i = 0; i < all.length(); i++) {
			JSONObject c = all.getJSONObject(i);
			if ((city.length() == 0 || city.equals(c.optString("city")))
					&& (key.length() == 0 || c.optString("c_title").contains(key))
					// the ordinary list sends its search key as the brand
					&& (brand.length() == 0 || brand.equals(c.optString("c_brand")) || c.optString("c_title").contains(brand))
					&& (series.length() == 0 || c.optString("c_title").contains(series))
					&& (cert.length() == 0 || cert.equals(c.optString("c_is_certification")))
					// price codes of the lists' price picker: 0 any, 1 under 5万, 2 5-10万 ... 7 over 100万
					&& inRange(p(p, "price"), dbl(c.optString("c_price")), 5, 10, 20, 30, 60, 100)) {
				r.put(c);
			}
		}
		return r;
	}

	/** The news screens name their channels in Chinese; the seed uses English types. */
	static String channel(String type) {
		if ("新闻".equals(type)) {
			return "news";
		}
		if ("新车".equals(type)) {
			return "car";
		}
		if ("评测".equals(type)) {
			return "evaluation";
		}
		if ("导购".equals(type)) {
			return "guide";
		}
		return type;
	}

	/** Channel of the older news screens (ApiClient.request(type, pageIndex)). */
	static String oldChannel(String type) {
		switch (type) {
		case "1":
			return "guide";
		case "2":
			return "evaluation";
		case "4":
			return "car";
		default:
			return "news";
		}
	}

	/** The older screens' answer: the envelope plus informationModel, count, PageCount, PageIndex at the top. */
	static JSONObject oldList(JSONArray all, int index) throws JSONException {
		if (index < 1) {
			index = 1;
		}
		JSONArray rows = new JSONArray();
		JSONArray pageRows = page(all, index, 10);
		for (int i = 0; i < pageRows.length(); i++) {
			JSONObject n = pageRows.getJSONObject(i);
			JSONArray imgs = new JSONArray();
			if (n.optString("n_cover_img").length() > 0) {
				imgs.put(obj("img", n.optString("n_cover_img")));
			}
			rows.put(obj("id", Integer.parseInt(n.optString("n_news_id").replaceAll("\\D", "0")), "title", n.optString("n_title"),
					"LocalUrl", n.optString("n_url"), "addtime", n.optString("n_time"), "Source", n.optString("n_source"),
					"love", n.optInt("love"), "imgcount", imgs.length(), "listImg", imgs));
		}
		JSONObject r = ok(rows);
		r.put("informationModel", rows);
		r.put("count", all.length());
		r.put("PageCount", Math.max(1, (all.length() + 9) / 10));
		r.put("PageIndex", index);
		return r;
	}

	/** A comment as the comment list reads it (InformationCommentBean). */
	JSONObject commentRow(JSONObject c, boolean withAnswered) throws JSONException {
		JSONObject r = obj("nID", c.optString("nID"), "newsID", c.optString("newsID"), "coopCode", c.optString("coopCode"),
				"userID", c.optString("userID"), "userNickName", c.optString("userNickName"),
				"userAvatar", c.optString("userAvatar"), "userContent", c.optString("userContent"),
				"createTime", c.optString("time"), "replyTo", c.optString("replyTo"),
				"likeClick", String.valueOf(c.optInt("good")), "isLikeClick", "0", "type", "2");
		String to = c.optString("replyTo");
		if (withAnswered && to.length() > 0 && !"0".equals(to)) {
			JSONObject answered = Store.find(store.list("news", "comments"), "nID", to);
			if (answered != null) {
				r.put("userComment", commentRow(answered, false));
			}
		}
		return r;
	}

	/** The older second-hand screens' envelope: as ok, with code 0 (their success code). */
	static JSONObject old(Object data) throws JSONException {
		JSONObject o = ok(data);
		o.put("code", 0);
		return o;
	}

	static double dbl(String v) {
		try {
			return Double.parseDouble(v.trim());
		} catch (Exception e) {
			return 0;
		}
	}

	/** Whether value (万 or 万公里) lies in the range of code "1".."n" of bounds, or in "low|high" ("" = any). */
	static boolean inRange(String code, double value, double... bounds) {
		if (code.contains("|")) {
			return value >= dbl(code.substring(0, code.indexOf('|'))) && value <= dbl(code.substring(code.indexOf('|') + 1));
		}
		int c;
		try {
			c = Integer.parseInt(code.trim());
		} catch (Exception e) {
			return true;
		}
		if (c < 1 || c > bounds.length + 1) {
			return true;
		}
		double lo = c == 1 ? 0 : bounds[c - 2];
		double hi = c == bounds.length + 1 ? Double.MAX_VALUE : bounds[c - 1];
		return value >= lo && value < hi;
	}

	/** The older list's row of a car: numeric id (digits of c_id), webname, carname, price... */
	static JSONObject oldRow(JSONObject c) throws JSONException {
		return obj("id", oldId(c), "webname", c.optString("c_coop_code"), "carname", c.optString("c_title"),
				"price", dbl(c.optString("c_price")), "mileage", dbl(c.optString("c_roadhaul")),
				"onthecard_time", c.optString("c_license_time"), "issuestime", c.optString("c_issued_time"),
				"img", c.optString("c_img"));
	}

	static int oldId(JSONObject c) {
		try {
			return Integer.parseInt(c.optString("c_id").replaceAll("[^0-9]", ""));
		} catch (Exception e) {
			return 0;
		}
	}

	/** requestSecondHandCars: city, carType (brand or series), price/mileage/year codes, sourceId, keyword. */
	JSONObject oldCars(Map<String, String> p) throws JSONException {
		String city = p(p, "city");
		String type = p(p, "carType", "brand");
		String key = p(p, "keyword");
		String source = p(p, "sourceId");
		JSONArray coops = store.list("usedcar", "coops");
		int year = Integer.parseInt(today().substring(0, 4));
		JSONArray r = new JSONArray();
		JSONArray all = usedCars();
		for (int i = 0; i < all.length(); i++) {
			JSONObject c = all.getJSONObject(i);
			String lic = c.optString("c_license_time");
			double age = lic.length() >= 4 ? year - dbl(lic.substring(0, 4)) : 0;
			int site = 0;
			for (int k = 0; k < coops.length(); k++) {
				if (coops.getJSONObject(k).optString("c_name").equals(c.optString("c_coop_code"))) {
					site = k + 1;
				}
			}
			if ((city.length() == 0 || city.equals(c.optString("city")))
					&& (type.length() == 0 || type.equals(c.optString("c_brand")) || c.optString("c_title").contains(type))
					&& (key.length() == 0 || c.optString("c_title").contains(key))
					&& inRange(p(p, "price"), dbl(c.optString("c_price")), 3, 5, 10, 20, 50)
					&& inRange(p(p, "mileage"), dbl(c.optString("c_roadhaul")), 1, 3, 6, 10)
					&& inRange(p(p, "year"), age, 1, 3, 5, 8)
					&& (source.length() == 0 || "0".equals(source) || source.equals(String.valueOf(site)))) {
				r.put(oldRow(c));
			}
		}
		int index = Math.max(num(p, "pageIndex", 1), 1);
		int pages = (r.length() + 9) / 10;
		return old(obj("PageIndex", index, "PageCount", pages, "count", r.length(), "list", page(r, index, 10)));
	}

	@Override
	JSONObject handle(String name, Map<String, String> p) throws JSONException {
		switch (name) {
		case "GetNewsHeadline": {
			JSONArray r = p(p, "type").length() == 0 ? news() : Store.filter(news(), "type", channel(p(p, "type")));
			return ok(rows(r, num(p, "startrow", 1), num(p, "endrow", 10)));
		}
		case "GetHotNewsHeadline": {
			JSONArray r = Store.filter(news(), "hot", "1");
			// The hot list counts its pages from 0 (a refresh sends 0, the next page 1).
			return ok(page(r, num(p, "PageIndex", 0) + 1, num(p, "PageCount", 10)));
		}
		case "Getnewsdetail": {
			JSONObject n = Store.find(news(), "n_news_id", p(p, "news_id"));
			if (n == null) {
				return fail("资讯不存在");
			}
			n.put("n_visit_count", String.valueOf(n.optInt("n_visit_count") + 1));
			return ok(n);
		}
		case "NewsQuery/SearchNewsHeadline":
			return ok(page(search(p(p, "searchKey"), p(p, "coopCode")), num(p, "pageIndex", 1), num(p, "pageSize", 10)));
		case "NewsQuery/GetSubscribeNews":
			return ok(page(search("", p(p, "coopCode")), num(p, "pageIndex", 1), num(p, "pageSize", 10)));
		case "NewsQuery/SearchPageInitialization": {
			JSONObject r = ok(obj());
			r.put("head", store.list("news", "hotWords"));
			return r;
		}
		case "NewsQuery/GetLatestNewsCount": {
			String since = p(p, "localTime");
			int n = 0;
			JSONArray all = news();
			for (int i = 0; i < all.length(); i++) {
				if (all.getJSONObject(i).optString("n_time").compareTo(since) > 0) {
					n++;
				}
			}
			return ok(obj("count", n));
		}
		case "NewsQuery/GetCooperativeClient":
			return ok(store.list("news", "coops"));
		case "NewsQuery/AddComment": {
			if (p(p, "userContent").trim().length() == 0) {
				return fail("评论内容不能为空");
			}
			if (p(p, "userID").length() == 0 || "-1".equals(p(p, "userID"))) {
				return fail("请先登录");
			}
			JSONObject c = obj("nID", store.newId(), "newsID", p(p, "newsID"), "coopCode", p(p, "coopCode"),
					"userID", p(p, "userID"), "userNickName", p(p, "userNickName"), "userAvatar", p(p, "userAvatar"),
					"userContent", p(p, "userContent"), "replyTo", p(p, "nID"), "time", now(), "good", 0);
			store.list("news", "comments").put(c);
			JSONObject dic = new JSONObject(c.toString());
			dic.put("notice", "评论成功");
			return ok(obj("notice", "评论成功", "dic", dic, "Integral", 0));
		}
		case "NewsQuery/CommentGood": {
			JSONObject c = Store.find(store.list("news", "comments"), "nID", p(p, "nID"));
			if (c == null) {
				return fail("评论不存在");
			}
			// The comment list sends "点赞" / "取消点赞".
			boolean undo = "0".equals(p(p, "type")) || "取消点赞".equals(p(p, "type"));
			c.put("good", Math.max(0, c.optInt("good") + (undo ? -1 : 1)));
			return ok(obj("notice", undo ? "已取消" : "点赞成功", "good", c.optInt("good")));
		}
		case "NewsQuery/GetCommentCount": {
			JSONArray all = store.list("news", "comments");
			int n = 0;
			for (int i = 0; i < all.length(); i++) {
				if (p(p, "newsID").equals(all.getJSONObject(i).optString("newsID"))) {
					n++;
				}
			}
			return ok(obj("count", String.valueOf(n)));
		}
		case "GetBookMark":
			return mark("news", p(p, "user_id"), p(p, "news_id"), p(p, "coop_code"), p(p, "type"));
		case "GetIsBookMark": {
			// The article screen reads msg: "1" bookmarked, anything else not.
			String key = p(p, "user_id") + ":" + p(p, "coop_code") + ":" + p(p, "news_id");
			JSONObject r = ok(obj());
			r.put("msg", Store.find(store.list("news", "bookmarks"), "key", key) != null ? "1" : "0");
			return r;
		}
		case "NewsQuery/GetCommentList": {
			JSONArray all = store.list("news", "comments");
			JSONArray r = new JSONArray();
			for (int i = all.length() - 1; i >= 0; i--) {
				JSONObject c = all.getJSONObject(i);
				if (p(p, "newsID").equals(c.optString("newsID"))) {
					r.put(commentRow(c, true));
				}
			}
			return ok(r);
		}
		case "requestTopic": {
			JSONObject t = Store.find(store.list("news", "topics"), "topic_id", p(p, "topic_id"));
			if (t == null) {
				return fail("专题不存在");
			}
			JSONArray list = new JSONArray();
			JSONArray ids = t.optJSONArray("news");
			for (int i = 0; ids != null && i < ids.length(); i++) {
				JSONObject n = Store.find(news(), "n_news_id", ids.optString(i));
				if (n != null) {
					list.put(n);
				}
			}
			return ok(obj("topic_id", t.optString("topic_id"), "title", t.optString("title"), "time", t.optString("time"),
					"content", t.optString("content"), "img", t.optString("img"), "list", list));
		}
		// the older news screens (ApiClient): lists, search, collect state
		case "request":
		case "requestInformation":
			return oldList(Store.filter(news(), "type", oldChannel(p(p, "type"))), num(p, "pageIndex", 1));
		case "load": {
			if (p.containsKey("key")) {
				return oldList(search(p(p, "key"), ""), num(p, "pageIndex", 1));
			}
			// the older result screen's car sources
			JSONArray r = new JSONArray();
			JSONArray coops = store.list("usedcar", "coops");
			for (int i = 0; i < coops.length(); i++) {
				r.put(obj("c_name", coops.getJSONObject(i).optString("c_name"), "websiteid", i + 1));
			}
			return old(r);
		}
		case "collectInfo": {
			// 2013 collected, 2014 not.
			JSONArray marks = Store.filter(store.list("news", "bookmarks"), "user_id", p(p, "userId"));
			String id = p(p, "id");
			boolean found = Store.find(marks, "id", id) != null || Store.find(marks, "id", "n" + id) != null;
			JSONObject r = ok(obj());
			r.put("code", found ? 2013 : 2014);
			return r;
		}
		case "GetBookMarkList":
			// its one caller counts pages from 0
			return ok(page(marked("news", p(p, "user_id"), news(), "n_news_id"), num(p, "pageIndex", 0) + 1, 10));
		// second-hand cars
		case "GetSecondCarBanner":
			return ok(store.list("usedcar", "banners"));
		case "GetSecondCarCertifiedCar":
		case "GetSecondCarOrdinaryCar": {
			Map<String, String> q = new java.util.HashMap<String, String>(p);
			q.put("c_is_certification", name.endsWith("CertifiedCar") ? "0" : "1");
			JSONArray r = usedSearch(q);
			if (r.length() == 0) {
				q.remove("city");
				r = usedSearch(q);
			}
			JSONObject a = ok(page(r, 1, 10));
			a.put("tag", store.list("usedcar", "tags"));
			return a;
		}
		case "GetSecondCarVagueSearch":
		case "s_http_request_url_request_sencond_hand_car_query_search":
			return ok(page(usedSearch(p), num(p, "PageIndex", 1), num(p, "PageCount", 10)));
		case "UsedCarQuery/searchCount": {
			JSONObject r = ok(obj());
			r.put("count", usedSearch(p).length());
			return r;
		}
		case "UsedCarQuery/QueryCoop":
			return ok(store.list("usedcar", "coops"));
		case "GetSecondCarQueryBrand":
			return ok(store.file("usedcar").getJSONObject("brands"));
		case "GetSecondCarQueryUsedCarHeadDetails": {
			JSONObject c = Store.find(usedCars(), "c_id", p(p, "c_id"));
			return c == null ? fail("车源不存在") : ok(c);
		}
		case "AddPhoneCount": {
			JSONObject c = Store.find(usedCars(), "c_id", p(p, "c_id"));
			if (c != null) {
				c.put("phoneCount", c.optInt("phoneCount") + 1);
			}
			return ok(obj());
		}
		case "s_http_request_url_request_sencond_hand_car_query_used_car_book_mark":
			return mark("usedcar", p(p, "user_id"), p(p, "c_id"), p(p, "coop_code"), p(p, "type"));
		case "s_http_request_url_request_sencond_hand_car_query_used_car_is_book_mark": {
			String key = p(p, "user_id") + ":" + p(p, "coop_code") + ":" + p(p, "c_id");
			return Store.find(store.list("usedcar", "bookmarks"), "key", key) != null ? ok(obj()) : fail("未收藏");
		}
		case "s_http_request_url_request_sencond_hand_car_query_get_book_mark_list":
			return ok(page(marked("usedcar", p(p, "user_id"), usedCars(), "c_id"), num(p, "PageIndex", 1), num(p, "PageCount", 10)));
		// second-hand cars, older screens (ApiClient; code 0)
		case "requestSecondHandCars":
			return oldCars(p);
		case "requestSecondHandCarInfo": {
			JSONObject c = null;
			JSONArray all = usedCars();
			for (int i = 0; i < all.length(); i++) {
				if (String.valueOf(oldId(all.getJSONObject(i))).equals(p(p, "id"))) {
					c = all.getJSONObject(i);
				}
			}
			if (c == null) {
				return fail("车源不存在");
			}
			return old(obj("carname", c.optString("c_title"), "price", c.optString("c_price"),
					"phone", c.optString("sc_phone"), "contact", c.optString("sc_contact"),
					"address", c.optString("city"), "carcolor", c.optString("carcolor"),
					"displacement", c.optString("c_displacement"), "buy_record", "",
					"envirprotection", "", "mileage", c.optString("c_roadhaul"), "desc", c.optString("c_desc"),
					"onthecard_time", c.optString("c_license_time"), "limited_time", "",
					"trafficinsurance_time", "", "insurance_time", "", "qualityinsurance_time", "",
					"img", c.optString("sc_imglist")));
		}
		case "requestSecondHandCarBrands": {
			JSONArray r = new JSONArray();
			JSONObject brands = store.file("usedcar").getJSONObject("brands");
			JSONArray letters = brands.names();
			for (int i = 0; letters != null && i < letters.length(); i++) {
				JSONArray list = brands.getJSONArray(letters.getString(i));
				for (int j = 0; j < list.length(); j++) {
					JSONObject b = list.getJSONObject(j);
					JSONArray series = new JSONArray();
					JSONArray s = b.optJSONArray("carseriesList");
					for (int k = 0; s != null && k < s.length(); k++) {
						series.put(obj("series_name", s.getJSONObject(k).optString("series_name"),
								"brand_name", b.optString("brand_name")));
					}
					r.put(obj("brand_name", b.optString("brand_name"), "carseriesList", series));
				}
			}
			return old(r);
		}
		case "requestServiceList":
			return ok(store.list("usedcar", "services"));
		case "loadCarModels":
			return ok(store.file("usedcar").getJSONObject("brands"));
		}
		return null;
	}
}
