// Stand-in back end: car rental (stores by city, a store's cars and prices, orders: create,
// list, detail, cancel, delete, comments). Online payment stays unpaid: the pay page the app
// shows says so. Seed: rent.json.
package com.zenvorio.backend;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.Map;

class RentApi extends Api {

	RentApi(Store store) {
		super(store);
	}

	/** The orders, each moved on by the clock as a rental service does: a placed order is 租赁中 from its
	 * pick-up time and 已完成 from its return time; one left unpaid is cancelled at its pick-up time. */
	JSONArray orders() throws JSONException {
		JSONArray all = store.list("rent", "orders");
		long now = System.currentTimeMillis();
		for (int i = 0; i < all.length(); i++) {
			JSONObject o = all.getJSONObject(i);
			String s = o.optString("c_order_status");
			String next = s;
			if ("已下单".equals(s) || "已支付".equals(s) || "租赁中".equals(s)) {
				next = now >= time(o.optString("c_rent_return_time")) ? "已完成"
						: now >= time(o.optString("c_rent_pickup_time")) ? "租赁中" : s;
			} else if ("待支付".equals(s) && now >= time(o.optString("c_rent_pickup_time"))) {
				next = "已取消";
			}
			if (!next.equals(s)) {
				o.put("c_order_status", next);
				o.put("c_update_time", now());
			}
		}
		return all;
	}

	/** A time the app sends ("yyyy-MM-dd H:mm", seconds optional) in ms; never reached when unreadable. */
	static long time(String t) {
		try {
			return new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm").parse(t).getTime();
		} catch (Exception e) {
			return Long.MAX_VALUE;
		}
	}

	/** A time the app sends, kept with seconds ("2026-12-15 09:00:00") as the order screens read it. */
	static String fullTime(String t) {
		long ms = time(t);
		return ms == Long.MAX_VALUE ? t : new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new java.util.Date(ms));
	}

	/** The car type name of a typeid (1..5), or "" for none or an unknown id. */
	static String typeName(String typeId) throws JSONException {
		JSONObject t = Store.find(carTypes(), "c_id", typeId);
		return t == null ? "" : t.optString("c_rentcar_type");
	}

	/** The store's cars, of the type only when one is named. */
	JSONArray cars(String storeId, String type) throws JSONException {
		JSONArray cars = Store.filter(store.list("rent", "cars"), "c_original_store_id", storeId);
		return type.length() == 0 ? cars : Store.filter(cars, "c_rentcar_type", type);
	}

	JSONObject order(Map<String, String> p) throws JSONException {
		return Store.find(orders(), "c_order_id", p(p, "orderid", "orderID", "orderId"));
	}

	JSONArray stores(Map<String, String> p) throws JSONException {
		JSONArray all = store.list("rent", "stores");
		String city = p(p, "city");
		String type = typeName(p(p, "typeid"));
		java.util.List<JSONObject> r = new java.util.ArrayList<JSONObject>();
		for (int i = 0; i < all.length(); i++) {
			JSONObject s = all.getJSONObject(i);
			JSONArray cars = cars(s.optString("c_original_store_id"), type);
			if ((city.length() == 0 || city.equals(s.optString("city")) || (city + "市").equals(s.optString("city"))) && cars.length() > 0) {
				JSONObject o = copy(s);
				o.put("c_renttime", p(p, "renttime"));
				o.put("c_returntime", p(p, "returntime"));
				o.put("commentCount", String.valueOf(Store.filter(store.list("rent", "comments"), "storeid",
						s.optString("c_original_store_id")).length()));
				// the car count and the lowest day price of the cars asked for; the distance from the place sent
				int price = Integer.MAX_VALUE;
				for (int j = 0; j < cars.length(); j++) {
					price = Math.min(price, cars.getJSONObject(j).getJSONObject("rentCarCharge").optInt("c_day_rent_charge"));
				}
				o.put("c_carcount", String.valueOf(cars.length()));
				o.put("c_price", String.valueOf(price));
				if (p(p, "latitude").length() > 0) {
					o.put("c_distance", String.valueOf(CarApi.km(p, obj("latitude", s.optString("c_latitude"), "longitude", s.optString("c_longitude")))));
				}
				r.add(o);
			}
		}
		// orderid: 0 as kept, 1 nearest first, 2 cheapest first, 3 dearest first
		final String order = p(p, "orderid");
		java.util.Collections.sort(r, new java.util.Comparator<JSONObject>() {
			@Override
			public int compare(JSONObject a, JSONObject b) {
				if ("1".equals(order)) {
					return Double.compare(a.optDouble("c_distance", 0), b.optDouble("c_distance", 0));
				}
				int byPrice = Integer.compare(a.optInt("c_price"), b.optInt("c_price"));
				return "2".equals(order) ? byPrice : "3".equals(order) ? -byPrice : 0;
			}
		});
		return new JSONArray(r);
	}

	/** Rent days between two "yyyy-MM-dd HH:mm" times, at least 1. */
	static int days(String from, String to) {
		try {
			java.text.SimpleDateFormat f = new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm");
			long ms = f.parse(to).getTime() - f.parse(from).getTime();
			return (int) Math.max(1, (ms + 86399999L) / 86400000L);
		} catch (Exception e) {
			return 1;
		}
	}

	/** The rental car types of the older screens (c_id 1..5). */
	static JSONArray carTypes() throws JSONException {
		String[] names = { "经济型", "舒适型", "商务型", "豪华型", "SUV" };
		JSONArray r = new JSONArray();
		for (int i = 0; i < names.length; i++) {
			r.put(obj("c_id", i + 1, "c_rentcar_type", names[i]));
		}
		return r;
	}

	@Override
	JSONObject handle(String name, Map<String, String> p) throws JSONException {
		switch (name) {
		case "new_rent_car_home_info":
		case "new_rent_car_search_info": {
			JSONArray r = stores(p);
			JSONObject a = ok(page(r, num(p, "pageindex", 1), 10));
			a.put("Count", r.length());
			return a;
		}
		case "new_rent_car_select_mode_info": {
			JSONArray cars = cars(p(p, "rentstoreid", "storeid"), typeName(p(p, "typeid")));
			int d = days(p(p, "renttime"), p(p, "returntime"));
			JSONArray r = new JSONArray();
			for (int i = 0; i < cars.length(); i++) {
				JSONObject c = copy(cars.getJSONObject(i));
				JSONObject charge = c.getJSONObject("rentCarCharge");
				int day = charge.optInt("c_day_rent_charge");
				int ins = charge.optInt("c_insurance_charge");
				int service = charge.optInt("c_service_charge");
				int total = (day + ins) * d + service;
				charge.put("c_total_charge", String.valueOf(total));
				c.put("c_total_price", String.valueOf(total));
				r.put(c);
			}
			return ok(r);
		}
		case "new_rent_car_creat_order": {
			JSONObject in = p(p, "str").length() > 0 ? new JSONObject(p(p, "str")) : new JSONObject(p);
			String userId = in.optString("user_id");
			if (userId.length() == 0 || "-1".equals(userId)) {
				return fail("请先登录");
			}
			if (in.optString("passenger_name").length() == 0 || in.optString("passenger_phone").length() != 11) {
				return fail("请填写正确的取车人信息");
			}
			JSONObject st = Store.find(store.list("rent", "stores"), "c_original_store_id", in.optString("storeid"));
			JSONObject car = Store.find(store.list("rent", "cars"), "c_model_id", in.optString("rent_model_id"));
			if (st == null || car == null) {
				return fail("该车型已租完");
			}
			String id = store.newId();
			boolean online = "在线支付".equals(in.optString("c_payment_type"));
			JSONObject o = obj("c_order_id", id, "c_system_order_id", "R" + id, "c_cooperator_order_id", "TP" + id,
					"c_user_id", userId, "c_order_status", online ? "待支付" : "已下单", "c_submit_status", "1",
					"c_create_time", now(), "c_update_time", now(),
					"c_cooperator_id", st.optString("c_cooperator_id"), "c_cooperator_name", st.optString("c_cooperator_name"),
					"c_logo", st.optString("c_image"), "c_store_phone", st.optString("c_store_phone"),
					"c_carlife_phone", "400-000-0000", "c_rent_address", st.optString("c_store_address"),
					"c_longitude", st.optString("c_longitude"), "c_latitude", st.optString("c_latitude"),
					"c_rent_pickup_store", st.optString("c_store_name"), "c_rent_pickup_store_id", st.optString("c_original_store_id"),
					"c_rent_return_store", st.optString("c_store_name"), "c_rent_return_store_id", in.optString("returnstoreid"),
					"c_rent_pickup_city", st.optString("city"), "c_rent_return_city", st.optString("city"),
					"c_rent_pickup_time", fullTime(in.optString("renttime")), "c_rent_return_time", fullTime(in.optString("returntime")),
					"c_rent_model_id", car.optString("c_model_id"), "c_rent_model_type", car.optString("c_model_type"),
					"c_rent_model_type_img", car.optString("c_image"), "c_seat_count", car.optString("c_seat_count"),
					"c_engine_gear", car.optString("c_engine_gear"), "c_rent_desc_url", car.optString("c_rent_desc_url"),
					"c_passenger_name", in.optString("passenger_name"), "c_passenger_phone", in.optString("passenger_phone"),
					"c_payment_type", in.optString("c_payment_type"), "c_total_fee", in.optString("total_fee"),
					"c_payment_amount", in.optString("total_fee"), "c_rent_charge", in.optString("c_rent_charge"),
					"c_insurance_charge", in.optString("insurance_charge"), "c_pre_auth_charge", in.optString("pre_auth_charge"),
					"c_service_charge", in.optString("service_charge"), "c_diffcity_charge", in.optString("diffcity_charge"),
					"c_user_couponid", in.optString("user_couponid"), "c_conpon_value", "0", "c_iscomment", "false");
			orders().put(o);
			return ok(id);
		}
		case "new_rent_car_get_order_list": {
			String type = p(p, "typeid");
			JSONArray mine = Store.filter(orders(), "c_user_id", p(p, "userid", "userID"));
			JSONArray r = new JSONArray();
			for (int i = mine.length() - 1; i >= 0; i--) {
				JSONObject o = mine.getJSONObject(i);
				String s = o.optString("c_order_status");
				boolean done = "已完成".equals(s) || "已取消".equals(s);
				if (type.length() == 0 || "已完成".equals(type) == done) {
					r.put(o);
				}
			}
			return ok(r);
		}
		case "new_rent_car_get_order_detail": {
			JSONObject o = order(p);
			return o == null ? fail("订单不存在") : ok(o);
		}
		case "new_rent_car_cancle_order": {
			JSONObject o = order(p);
			if (o == null) {
				return fail("订单不存在");
			}
			String s = o.optString("c_order_status");
			if (!"待支付".equals(s) && !"已下单".equals(s)) {
				return fail("该订单不能取消");
			}
			o.put("c_order_status", "已取消");
			o.put("c_update_time", now());
			return ok(obj());
		}
		case "new_rent_car_delete_order": {
			JSONObject o = order(p);
			if (o == null) {
				return fail("订单不存在");
			}
			String s = o.optString("c_order_status");
			if (!"已完成".equals(s) && !"已取消".equals(s)) {
				return fail("该订单不能删除");
			}
			Store.remove(orders(), "c_order_id", o.optString("c_order_id"));
			return ok(obj());
		}
		case "new_rent_car_add_comment": {
			JSONObject o = order(p);
			if (o == null) {
				return fail("订单不存在");
			}
			if (!"已完成".equals(o.optString("c_order_status"))) {
				return fail("订单完成后才能评价");
			}
			JSONObject u = Store.find(store.list("users", "users"), "UserID", p(p, "userid"));
			store.list("rent", "comments").put(obj("storeid", p(p, "storeid"), "username", u == null ? "" : u.optString("NickName"),
					"review_score", p(p, "score"), "review_comment", p(p, "comment"), "comment_time", now(),
					"user_avatar", p(p, "userAvatar")));
			o.put("c_iscomment", "true");
			return ok(obj());
		}
		case "new_rent_car_get_comment": {
			JSONArray r = Store.filter(store.list("rent", "comments"), "storeid", p(p, "storeid"));
			return ok(r);
		}
		// The older rental screens (ApiClient names).
		case "requestRentCarTypes":
			return ok(carTypes());
		case "getStores":
			return ok(store.list("rent", "stores"));
		case "getRentList": {
			JSONArray r = stores(p);
			String company = p(p, "cooperatorname");
			return ok(company.length() == 0 ? r : Store.filter(r, "c_cooperator_name", company));
		}
		case "requestRentCarChooseList": {
			JSONObject st = Store.find(store.list("rent", "stores"), "c_original_store_id", p(p, "storeId", "storeid"));
			if (st == null) {
				return fail("门店不存在");
			}
			JSONObject o = copy(st);
			o.put("c_rent_longtime", "");
			o.put("c_city", st.optString("city"));
			o.put("c_citycode", st.optString("city"));
			o.put("c_ispayonline", "true");
			o.put("c_isshow_IDnumber", "false");
			o.put("c_rent_desc_url", "http://www.carservice.example/rent/desc.html");
			o.put("c_id", st.optString("c_original_store_id"));
			o.put("c_score_count", String.valueOf(Store.filter(store.list("rent", "comments"), "storeid",
					st.optString("c_original_store_id")).length()));
			JSONArray cars = cars(st.optString("c_original_store_id"), typeName(p(p, "typeId", "typeid")));
			int d = days(p(p, "rentTime"), p(p, "returnTime"));
			JSONArray list = new JSONArray();
			for (int i = 0; i < cars.length(); i++) {
				JSONObject c = copy(cars.getJSONObject(i));
				JSONObject charge = c.getJSONObject("rentCarCharge");
				c.put("c_total_price", String.valueOf((charge.optInt("c_day_rent_charge") + charge.optInt("c_insurance_charge")) * d
						+ charge.optInt("c_service_charge")));
				list.put(c);
			}
			o.put("rentcarlist", list);
			return ok(o);
		}
		case "requestRentCarCharge": {
			JSONObject car = Store.find(store.list("rent", "cars"), "c_model_id", p(p, "carModelId"));
			if (car == null) {
				return fail("该车型已租完");
			}
			JSONObject charge = car.getJSONObject("rentCarCharge");
			int d = days(p(p, "rentTime"), p(p, "returnTime"));
			int day = charge.optInt("c_day_rent_charge") * d;
			int ins = charge.optInt("c_insurance_charge") * d;
			int service = charge.optInt("c_service_charge");
			return ok(obj("c_day_rent_charge", day, "c_insurance_charge", ins, "c_service_charge", service,
					"c_overtime_charge", 0, "c_total_charge", day + ins + service,
					"c_pre_auth_charge", charge.optInt("c_pre_auth_charge")));
		}
		case "createRentOrder": {
			JSONObject car = Store.find(store.list("rent", "cars"), "c_model_id", p(p, "carmodelid"));
			JSONObject charge = car == null ? new JSONObject() : car.getJSONObject("rentCarCharge");
			int d = days(p(p, "renttime"), p(p, "returntime"));
			JSONObject in = obj("user_id", p(p, "userid"), "passenger_name", p(p, "name"), "passenger_phone", p(p, "phone"),
					"storeid", p(p, "rentstoreid"), "returnstoreid", p(p, "returnstoreid"), "rent_model_id", p(p, "carmodelid"),
					"c_payment_type", p(p, "paytype"), "renttime", p(p, "renttime"), "returntime", p(p, "returntime"),
					"total_fee", p(p, "totalcharge"), "c_rent_charge", String.valueOf(charge.optInt("c_day_rent_charge") * d),
					"insurance_charge", String.valueOf(charge.optInt("c_insurance_charge") * d),
					"service_charge", charge.optString("c_service_charge"), "pre_auth_charge", charge.optString("c_pre_auth_charge"),
					"diffcity_charge", "0");
			java.util.Map<String, String> q = new java.util.HashMap<String, String>();
			q.put("str", in.toString());
			return handle("new_rent_car_creat_order", q);
		}
		case "requestRentMinPrice": {
			// The older rental page (function.RentCarActivity) counts code 0 as done and shows the
			// city's cheapest car: data.typename, carname, carimg.
			JSONArray all = stores(p);
			JSONObject best = null;
			for (int i = 0; i < all.length(); i++) {
				JSONArray cars = cars(all.getJSONObject(i).optString("c_original_store_id"), "");
				for (int j = 0; j < cars.length(); j++) {
					JSONObject c = cars.getJSONObject(j);
					if (best == null || c.getJSONObject("rentCarCharge").optInt("c_day_rent_charge")
							< best.getJSONObject("rentCarCharge").optInt("c_day_rent_charge")) {
						best = c;
					}
				}
			}
			if (best == null) {
				return fail("该城市暂无车辆");
			}
			JSONObject a = ok(obj("typename", best.optString("c_rentcar_type"), "carname", best.optString("c_model_type"),
					"carimg", best.optString("c_image"), "price", best.getJSONObject("rentCarCharge").optString("c_day_rent_charge")));
			a.put("code", 0);
			return a;
		}
		case "requestStoreComments":
			return ok(Store.filter(store.list("rent", "comments"), "storeid", p(p, "storeId", "storeid")));
		case "requestRentOrders":
			return handle("new_rent_car_get_order_list", p);
		case "getRentOrderDetail":
			return handle("new_rent_car_get_order_detail", p);
		case "cancelRentOrder":
			return handle("new_rent_car_cancle_order", p);
		case "deleteRentOrder":
			return handle("new_rent_car_delete_order", p);
		case "finishRentOrder": {
			JSONObject o = order(p);
			if (o == null) {
				return fail("订单不存在");
			}
			String s = o.optString("c_order_status");
			if (!"已下单".equals(s) && !"租赁中".equals(s)) {
				return fail("该订单不能完成");
			}
			o.put("c_order_status", "已完成");
			o.put("c_update_time", now());
			return ok(obj());
		}
		case "requestCompanyInfo": {
			// RentCompareActivity counts code 0 as done (and asks again on any other code).
			JSONArray all = store.list("rent", "stores");
			JSONArray r = new JSONArray();
			java.util.Set<String> seen = new java.util.HashSet<String>();
			for (int i = 0; i < all.length(); i++) {
				JSONObject s = all.getJSONObject(i);
				if (seen.add(s.optString("c_cooperator_id"))) {
					r.put(obj("id", s.optInt("c_cooperator_id"), "name", s.optString("c_cooperator_name")));
				}
			}
			JSONObject a = ok(r);
			a.put("code", 0);
			return a;
		}
		case "requestComparePrice": {
			JSONArray all = stores(p);
			String company = p(p, "companyId");
			JSONArray r = new JSONArray();
			for (int i = 0; i < all.length(); i++) {
				JSONObject s = all.getJSONObject(i);
				if (company.length() > 0 && !"-1".equals(company) && !company.equals(s.optString("c_cooperator_id"))) {
					continue;
				}
				JSONArray cars = Store.filter(store.list("rent", "cars"), "c_original_store_id", s.optString("c_original_store_id"));
				for (int j = 0; j < cars.length(); j++) {
					JSONObject c = cars.getJSONObject(j);
					r.put(obj("name", s.optString("c_cooperator_name"), "price", c.getJSONObject("rentCarCharge").optInt("c_day_rent_charge"),
							"desc", c.optString("c_model_type") + " " + c.optString("c_engine_gear"), "store", s.optString("c_store_name"),
							"logo", s.optString("c_image"), "isshow", 0, "redpage", "", "phone", s.optString("c_store_phone"),
							"url", "", "redurl", ""));
				}
			}
			JSONObject a = ok(obj("PageIndex", Math.max(1, num(p, "pageIndex", 1)), "PageCount", Math.max(1, (r.length() + 9) / 10),
					"list", page(r, num(p, "pageIndex", 1), 10)));
			a.put("code", 0);
			return a;
		}
		}
		return null;
	}
}
