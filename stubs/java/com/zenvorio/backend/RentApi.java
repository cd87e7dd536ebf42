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

	JSONArray orders() {
		return store.list("rent", "orders");
	}

	JSONObject order(Map<String, String> p) {
		return Store.find(orders(), "c_order_id", p(p, "orderid", "orderID", "orderId"));
	}

	JSONArray stores(Map<String, String> p) throws JSONException {
		JSONArray all = store.list("rent", "stores");
		String city = p(p, "city");
		JSONArray r = new JSONArray();
		for (int i = 0; i < all.length(); i++) {
			JSONObject s = all.getJSONObject(i);
			if (city.length() == 0 || city.equals(s.optString("city")) || (city + "市").equals(s.optString("city"))) {
				JSONObject o = copy(s);
				o.put("c_renttime", p(p, "renttime"));
				o.put("c_returntime", p(p, "returntime"));
				o.put("commentCount", String.valueOf(Store.filter(store.list("rent", "comments"), "storeid",
						s.optString("c_original_store_id")).length()));
				r.put(o);
			}
		}
		return r;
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
			JSONArray cars = Store.filter(store.list("rent", "cars"), "c_original_store_id", p(p, "rentstoreid", "storeid"));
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
					"c_rent_pickup_time", in.optString("renttime"), "c_rent_return_time", in.optString("returntime"),
					"c_rent_model_id", car.optString("c_model_id"), "c_rent_model_type", car.optString("c_model_type"),
					"c_rent_model_type_img", car.optString("c_image"), "c_seat_count", car.optString("c_seat_count"),
					"c_engine_gear", car.optString("c_engine_gear"), "c_rent_desc_url", car.optString("c_rent_desc_url"),
					"c_passenger_name", in.optString("passenger_name"), "c_passenger_phone", in.optString("passenger_phone"),
					"c_payment_type", in.optString("c_payment_type"), "c_total_fee", in.optString("total_fee"),
					"c_payment_amount", in.optString("total_fee"), "c_rent_charge", in.optString("c_rent_charge"),
					"c_insurance_charge", in.optString("insurance_charge"), "c_pre_auth_charge", in.optString("pre_auth_charge"),
					"c_service_charge", in.optString("service_charge"), "c_diffcity_charge", in.optString("diffcity_charge"),
					"c_user_couponid", in.optString("user_couponid"), "c_conpon_value", "0", "c_iscomment", "0");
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
			o.put("c_iscomment", "1");
			return ok(obj());
		}
		case "new_rent_car_get_comment": {
			JSONArray r = Store.filter(store.list("rent", "comments"), "storeid", p(p, "storeid"));
			return ok(r);
		}
		}
		return null;
	}
}
