// Stand-in back end: traffic violations (query by plate, pay-for-me orders, their list, detail,
// cancel, refund, reminder, delete), the violation guarantee activity, violation spots on the map
// and the older order pages. Orders keep the "待支付" (unpaid) state: payment stand-ins never pay.
// Seed: violations.json (violations by plate, orders, spots, banners).
package com.zenvorio.backend;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.Map;

class TrafficApi extends Api {

	static final String UNPAID = "待支付";

	TrafficApi(Store store) {
		super(store);
	}

	/** Order times as the violation order pages parse them (yyyy/MM/dd HH:mm:ss). */
	static String slashNow() {
		return new java.text.SimpleDateFormat("yyyy/MM/dd HH:mm:ss").format(new java.util.Date());
	}

	JSONArray orders() {
		return store.list("violations", "orders");
	}

	JSONObject order(Map<String, String> p) {
		return Store.find(orders(), "orderID", p(p, "orderID", "orderid", "orderno", "order", "OrderNo"));
	}

	/** Whether the plate has a violation guarantee in effect (bought and not ended). */
	static boolean guarded(Store store, String plate) {
		JSONObject g = Store.find(store.list("violations", "guarantee"), "carNum", plate);
		return g != null && "未结束".equals(g.optString("ActivityStatus"));
	}

	/** The violation list answer for a plate; the plate must be given. */
	JSONObject query(Map<String, String> p) throws JSONException {
		String plate = p(p, "plateNum", "carNum");
		if (plate.length() < 2) {
			return fail("车牌号不能为空");
		}
		JSONArray list = store.list("violations", plate);
		JSONObject r = ok(list);
		r.put("isEffective", guarded(store, plate));
		JSONObject car = Store.find(store.list("cars", "cars"), "plateNum", plate);
		r.put("carID", car == null ? "" : car.optString("carID"));
		return r;
	}

	JSONObject detail(JSONObject o) throws JSONException {
		JSONObject d = copy(o);
		d.put("payAmount", String.valueOf(o.optInt("payAmount")));
		return d;
	}

	/** The same order as the older order pages read it. */
	JSONObject oldShape(JSONObject o) throws JSONException {
		return obj("CityName", o.optString("cityName"), "OrderNo", o.optString("orderID"),
				"PenalTyFee", String.valueOf(o.optInt("chargeTotal")), "Latefee", "0",
				"ScoreNum", String.valueOf(o.optInt("demeritTotal")), "ServiceFee", String.valueOf(o.optInt("feeTotal")),
				"AdditionalFee", "0", "UseitionalFee", "0", "StatuType", bussiStatus(o.optString("orderStatus")),
				"AddTime", o.optString("createdTime"), "Reminder", "是".equals(o.optString("isReminded")),
				"Evaluate", o.optInt("evaluate"), "EvaluateDesc", o.optString("evaluateDesc"),
				"SumServiceFee", String.valueOf(o.optInt("feeTotal")), "CouponFee", o.optString("couponValue"),
				"BalanceFee", o.optString("balanceValue"), "CouponID", o.optString("couponID"),
				"Fee", String.valueOf(o.optInt("payAmount")), "coverImg", "", "serverTime", slashNow(),
				"isCanshare", false, "shareContent", "", "shareImgUrl", "", "shareTitle", "", "shareUrl", "");
	}

	/** The car-service order page's status codes: 0 unpaid, 1 cancelled, 2 in hand, 4 done, 6 refunding, 7 refunded. */
	static String bussiStatus(String status) {
		switch (status) {
		case UNPAID:
			return "0";
		case "已付款":
		case "办理中":
			return "2";
		case "已完成":
			return "4";
		case "退款中":
			return "6";
		case "已退款":
			return "7";
		default:
			return "1";
		}
	}

	/** The older order list's status codes: 1 unpaid, 2-4 in hand, 5, 6, 0 finished. */
	static String oldStatus(String status) {
		switch (status) {
		case UNPAID:
			return "1";
		case "已付款":
			return "2";
		case "办理中":
			return "3";
		case "退款中":
			return "4";
		case "已完成":
			return "5";
		case "已退款":
			return "6";
		default:
			return "0";
		}
	}

	@Override
	JSONObject handle(String name, Map<String, String> p) throws JSONException {
		switch (name) {
		case "traffic_home_GetWeiZhangDetail":
			return query(p);
		case "OrderQuery/CreateOrderV3": {
			String plate = p(p, "plateNum");
			if (plate.length() < 2) {
				return fail("车牌号不能为空");
			}
			String[] codes = p(p, "uniqueCode").split("\\|");
			JSONArray all = store.list("violations", plate);
			JSONArray picked = new JSONArray();
			int charge = 0, fee = 0, points = 0;
			for (String code : codes) {
				JSONObject v = Store.find(all, "uniqueCode", code);
				if (v == null || !"可代缴".equals(v.optString("processStatus"))) {
					continue;
				}
				picked.put(v);
				charge += v.optInt("chargeAmount");
				fee += v.optInt("feeAmount");
				points += v.optInt("demeritPoint");
			}
			if (picked.length() == 0) {
				return fail("请选择需缴的违章记录");
			}
			int coupon = num(p, "couponValue", 0), balance = num(p, "balanceValue", 0), discount = num(p, "discountAmount", 0);
			int pay = Math.max(1, charge + fee - coupon - balance - discount);
			String id = store.newId();
			JSONObject o = obj("orderID", id, "userID", p(p, "userID"), "plateNum", plate, "cityName", p(p, "cityName"),
					"orderStatus", UNPAID, "createdTime", slashNow(), "payAmount", pay, "chargeTotal", charge, "feeTotal", fee,
					"demeritTotal", points, "couponID", p(p, "couponID").length() == 0 ? 0 : num(p, "couponID", 0),
					"couponValue", String.valueOf(coupon), "balanceValue", String.valueOf(balance),
					"discountAmount", String.valueOf(discount), "recordCount", String.valueOf(picked.length()),
					"orderDetail", picked, "serviceUrl", "http://wz.service.example/baidu/AQ.html", "receiptUrl", "",
					"isReminded", "未催单", "isCanRemind", "false", "isDrawback", "未申请", "isNeedDrivingLicense", "不需要",
					"isRemoved", "否", "isCanshare", "false", "shareImgUrl", "", "shareTitle", "", "shareContent", "",
					"shareUrl", "", "isNeedReceipt", p(p, "isNeedReceipt"));
			orders().put(o);
			return ok(obj("orderID", id, "createTime", o.optString("createdTime"), "payMoney", String.valueOf(pay)));
		}
		case "s_http_new_wei_zhang_get_order_detail": {
			JSONObject o = order(p);
			return o == null ? fail("订单不存在") : ok(detail(o));
		}
		case "traffic_result_GetUserOrder": {
			String status = p(p, "orderStatus");
			JSONArray mine = Store.filter(orders(), "userID", p(p, "userID"));
			JSONArray r = new JSONArray();
			for (int i = mine.length() - 1; i >= 0; i--) {
				JSONObject o = mine.getJSONObject(i);
				boolean done = "已完成".equals(o.optString("orderStatus"));
				if (status.length() == 0 || ("已完成".equals(status) == done)) {
					JSONObject row = obj("plateNum", o.optString("plateNum"), "orderStatus", o.optString("orderStatus"),
							"feeTotal", String.valueOf(o.optInt("payAmount")),
							"orderID", o.optString("orderID"), "recordCount", o.optString("recordCount"),
							"createdTime", o.optString("createdTime"), "orderDetail", o.getJSONArray("orderDetail"));
					r.put(row);
				}
			}
			return ok(page(r, num(p, "pageIndex", 1), num(p, "pageCount", 10)));
		}
		case "traffic_list_deleteOrder": {
			JSONObject o = order(p);
			if (o == null) {
				return fail("订单不存在");
			}
			String s = o.optString("orderStatus");
			if (!"已完成".equals(s) && !"已取消".equals(s) && !"已退款".equals(s) && !"已失效".equals(s)) {
				return fail("该订单不能删除");
			}
			Store.remove(orders(), "orderID", o.optString("orderID"));
			return ok(obj());
		}
		case "CancleOrder":
		case "CancleOrderV3":
		case "order/CancelOrder": {
			JSONObject o = order(p);
			if (o == null) {
				return fail("订单不存在");
			}
			if (!UNPAID.equals(o.optString("orderStatus"))) {
				return fail("该订单不能取消");
			}
			o.put("orderStatus", "已取消");
			return ok(obj());
		}
		case "DrawbackOrder":
		case "order/Refund": {
			JSONObject o = order(p);
			if (o == null) {
				return fail("订单不存在");
			}
			if (!"已付款".equals(o.optString("orderStatus")) && !"办理中".equals(o.optString("orderStatus"))) {
				return fail("该订单不能退款");
			}
			o.put("orderStatus", "退款中");
			o.put("isDrawback", "是");
			return ok(obj());
		}
		case "RemindOrder":
		case "order/reminder": {
			JSONObject o = order(p);
			if (o == null) {
				return fail("订单不存在");
			}
			o.put("isReminded", "是");
			return ok(obj());
		}
		case "order/Evaluate": {
			JSONObject o = order(p);
			if (o == null) {
				return fail("订单不存在");
			}
			o.put("evaluate", num(p, "level", 5));
			o.put("evaluateDesc", p(p, "desc"));
			return ok(obj());
		}
		case "order/GetOrderList": {
			// the car-business order list: newest first, StatuType as the list's status code
			JSONArray mine = Store.filter(orders(), "userID", p(p, "userID", "userid"));
			JSONArray r = new JSONArray();
			for (int i = mine.length() - 1; i >= 0; i--) {
				JSONObject o = mine.getJSONObject(i);
				String s = o.optString("orderStatus");
				String code = UNPAID.equals(s) ? "0" : "已取消".equals(s) ? "1" : "已完成".equals(s) ? "4"
						: "办理失败".equals(s) ? "5" : "退款中".equals(s) ? "6" : "已退款".equals(s) ? "7" : "2";
				r.put(obj("ID", o.optString("orderID"), "OrderNo", o.optString("orderID"), "StatuType", code,
						"AddTime", o.optString("createdTime"), "AdditionalFee", "0",
						"UseFee", String.valueOf(o.optInt("payAmount", o.optInt("chargeTotal") + o.optInt("feeTotal")))));
			}
			return ok(page(r, num(p, "pageIndex", 1), num(p, "pageCount", 50)));
		}
		case "order/getordermodel":
		case "order/GetOrderbyID":
		case "order/topay": {
			JSONObject o = order(p);
			return o == null ? fail("订单不存在") : ok(oldShape(o));
		}
		case "OrderQuery/UploadDrivingLicense": {
			JSONObject o = order(p);
			if (o != null) {
				// the order page reads a picture link as "uploaded" (its button then offers a new upload)
				o.put("isNeedDrivingLicense", "http://images.example/wz/license/" + o.optString("orderID") + ".png");
			}
			return ok(obj());
		}
		case "OrderQuery/GetWZDJCoupon_V2": {
			String userId = p(p, "userID");
			JSONObject u = Store.find(store.list("users", "users"), "UserID", userId);
			JSONObject best = null;
			JSONArray couponList = new JSONArray();
			JSONArray all = store.list("users", "coupons");
			for (int i = 0; i < all.length(); i++) {
				JSONObject c = all.getJSONObject(i);
				if (userId.equals(c.optString("userid")) && "1".equals(c.optString("type")) && "wz".equals(c.optString("scope"))) {
					// the coupon choice (IllegalNewOrderCoupon) lists them
					couponList.put(obj("couponId", c.optString("couponID"), "endtime", c.optString("EndTime"),
							"img", c.optString("Image"), "name", c.optString("Name"),
							"useRestriction", c.optString("useRestriction"), "value", c.optString("Value")));
					if (best == null || c.optInt("Value") > best.optInt("Value")) {
						best = c;
					}
				}
			}
			// the order pages read the balance as a whole number of yuan (Integer.parseInt)
			int balance = 0;
			try {
				balance = (int) Double.parseDouble(u == null ? "0" : u.optString("Balance", "0"));
			} catch (NumberFormatException e) {
				balance = 0;
			}
			return ok(obj("balance", String.valueOf(balance),
					"maxcouponValue", best == null ? "0" : best.optString("Value"),
					"maxcouponId", best == null ? "" : best.optString("couponID"), "couponList", couponList));
		}
		case "OrderQuery/GetWeizhangNotice_V2":
			return ok(store.file("violations").optJSONObject("notices").optString(p(p, "city"), ""));
		case "new_GetWZVersionInfo":
			return ok(store.file("violations").getJSONObject("home"));
		case "traffic_detail_InsertMapLocation":
			store.list("violations", "mapLocations").put(new JSONObject(p));
			return ok(obj());
		case "Nearby/GetHaoServiceData": {
			JSONArray spots = store.list("violations", "spots");
			JSONObject r = ok(spots);
			r.put("Count", spots.length());
			return r;
		}
		case "Nearby/AddUserWeiZhangInfor": {
			// The map screen (newmap.NewMapActivity) sends only its visit record (user, city, times,
			// count), no place: that adds no spot, since every spot must have a position.
			if (p(p, "lon", "longitude").length() == 0 || p(p, "lat", "latitude").length() == 0) {
				return ok(obj());
			}
			JSONArray spots = store.list("violations", "spots");
			JSONObject s = obj("id", spots.length() + 1, "lon", p(p, "lon", "longitude"), "lat", p(p, "lat", "latitude"),
					"listData", new JSONArray().put(obj("address", p(p, "city"), "num", num(p, "count", 1), "act", "")));
			spots.put(s);
			return ok(obj());
		}
		// the older violation pages (ApiClient; the whole answer is broadcast)
		case "queryIllegalInfo":
		case "requestIllegalInfo": {
			String plate = p(p, "carNumber");
			JSONObject r = ok(obj());
			if (plate.length() < 2) {
				r.put("ErrMessage", "车牌号不能为空");
				r.put("HasData", "False");
				r.put("Records", new JSONArray());
				return r;
			}
			JSONArray list = store.list("violations", plate);
			JSONArray records = new JSONArray();
			for (int i = 0; i < list.length(); i++) {
				JSONObject v = list.getJSONObject(i);
				records.put(obj("UniqueCode", v.optString("uniqueCode"), "Time", v.optString("time"),
						"Location", v.optString("location"), "LocationName", v.optString("location"),
						"Reason", v.optString("reason"), "count", String.valueOf(v.optInt("chargeAmount")),
						"CooperPoundge", String.valueOf(v.optInt("feeAmount")), "Degree", v.optString("demeritPoint"),
						"CanProcess", "可代缴".equals(v.optString("processStatus")) ? "1" : "0",
						"CanprocessMsg", v.optString("processMsg")));
			}
			r.put("ErrMessage", "");
			r.put("HasData", records.length() > 0 ? "True" : "False");
			r.put("Records", records);
			return r;
		}
		case "requestUserCoupon": {
			// the coupons of the user for the given use ("Illegal": the violation coupons); ids as numbers
			String userId = p(p, "userId", "userID");
			JSONArray r = new JSONArray();
			JSONArray all = store.list("users", "coupons");
			for (int i = 0; i < all.length(); i++) {
				JSONObject c = all.getJSONObject(i);
				if (userId.equals(c.optString("userid")) && "wz".equals(c.optString("scope"))) {
					String digits = c.optString("couponID").replaceAll("[^0-9]", "");
					r.put(obj("c_id", digits.length() == 0 ? i + 1 : Integer.parseInt(digits), "c_value", c.optInt("Value"),
							"c_name", c.optString("Name")));
				}
			}
			JSONObject o = ok(r);
			o.put("code", 0);
			return o;
		}
		case "requestPayCount": {
			JSONObject o = ok(obj());
			o.put("code", 0);
			o.put("c_count", "已有" + orders().length() + "位车主使用违章代缴");
			o.put("c_desc", "");
			o.put("c_isshow", "0");
			o.put("c_img", "");
			o.put("c_url", "");
			o.put("c_title", "");
			o.put("c_content", "");
			o.put("c_aftercontent", "");
			return o;
		}
		case "requestIllegalOrderList": {
			JSONArray mine = Store.filter(orders(), "userID", p(p, "userId", "userID"));
			JSONArray r = new JSONArray();
			for (int i = mine.length() - 1; i >= 0; i--) {
				JSONObject o = mine.getJSONObject(i);
				r.put(obj("orderId", o.optString("orderID"), "CarNumber", o.optString("plateNum"),
						"OrderStatus", oldStatus(o.optString("orderStatus")), "completed", 0,
						"Amount", String.valueOf(o.optInt("payAmount")), "CreateTime", o.optString("createdTime"),
						"RecordsCount", o.optString("recordCount"), "couponId", o.optInt("couponID"),
						"couponValue", o.optInt("couponValue")));
			}
			return ok(r);
		}
		// the older screens' car list (after a car is added or removed, the older home, the result page)
		case "refreshCarList":
		case "syncCarInfo":
		case "requestUserData":
		case "requestCarInfo": {
			String userId = p(p, "userId", "userID");
			JSONObject u = Store.find(store.list("users", "users"), "UserID", userId);
			if (u == null) {
				return fail("请先登录");
			}
			// each row says whether the user subscribed to its plate's violations (setDingYue)
			JSONArray rows = new CarApi(store).userCars(userId);
			JSONArray subscribed = u.optJSONArray("DingYue");
			for (int i = 0; i < rows.length(); i++) {
				JSONObject r = rows.getJSONObject(i);
				r.put("subscribed", subscribed != null && Store.find(subscribed, "carNumber", r.optString("plateNum")) != null ? 1 : 0);
			}
			return ok(rows);
		}
		case "checkCarInfo": {
			// the older add-car screens: the traffic authority's check of a plate it knows
			String plate = p(p, "plate");
			if (plate.length() < 2) {
				return fail("车牌号不能为空");
			}
			JSONObject known = Store.find(store.list("cars", "cars"), "plateNum", plate);
			if (known != null && (!known.optString("frameNum").endsWith(p(p, "frameNumber"))
					|| !known.optString("engineNum").endsWith(p(p, "engineNumber")))) {
				return fail("车辆信息有误");
			}
			return ok(obj("plate", plate));
		}
		case "setDingYue": {
			// the older subscription page: violation notices of a plate for the user
			JSONObject u = Store.find(store.list("users", "users"), "UserID", p(p, "userId", "userID"));
			if (u == null) {
				return fail("请先登录");
			}
			if (p(p, "carNumber").length() < 2) {
				return fail("车牌号不能为空");
			}
			JSONArray subscribed = u.optJSONArray("DingYue");
			if (subscribed == null) {
				subscribed = new JSONArray();
				u.put("DingYue", subscribed);
			}
			if (Store.find(subscribed, "carNumber", p(p, "carNumber")) == null) {
				subscribed.put(obj("carNumber", p(p, "carNumber"), "time", now()));
			}
			return ok(obj("carNumber", p(p, "carNumber")));
		}
		// the violation guarantee activity
		case "illegal_IsJoinActivity":
			return ok(Store.find(store.list("violations", "guarantee"), "userId", p(p, "userId", "userID")) != null);
		case "illegal_GetVaHome":
			return ok(store.file("violations").getJSONObject("guaranteeHome"));
		case "illegal_ReplaceCar":
			// the saved cars the new one may take the place of
			return ok(new CarApi(store).userCars(p(p, "userID", "userId")));
		case "illegal_CarVerification": {
			String plate = p(p, "carNum");
			if (plate.length() < 2) {
				return fail("车牌号不能为空");
			}
			// the car joins the user's saved cars ("add"), or takes the place of one of them ("replace")
			CarApi cars = new CarApi(store);
			String userId = p(p, "userId", "userID");
			String carId = p(p, "carId");
			if ("add".equals(p(p, "type"))) {
				if (cars.userCars(userId).length() >= 6) {
					return fail("您已经保存满6辆车啦！");
				}
				Map<String, String> q = new java.util.HashMap<String, String>(p);
				q.put("userID", userId);
				q.put("city", p(p, "carCity"));
				JSONObject added = cars.addCar(q, plate);
				if (!added.optBoolean("success")) {
					return added;
				}
				carId = added.getJSONObject("data").optString("carID");
			} else if ("replace".equals(p(p, "type"))) {
				JSONObject c = Store.find(cars.cars(), "carID", carId);
				if (c == null || !userId.equals(c.optString("userID"))) {
					return fail("车辆不存在");
				}
				c.put("plateNum", plate);
				c.put("prePlateNum", cars.prefix(p(p, "carCity"), plate));
				c.put("cityName", p(p, "carCity"));
				c.put("engineNum", p(p, "engineNum"));
				c.put("frameNum", p(p, "frameNum"));
			}
			// type "4": the car may join the activity ("1"/"2": it may not, "3": it has violations now)
			JSONObject g = Store.find(store.list("violations", "guarantee"), "carNum", plate);
			String type = g != null ? "1" : store.list("violations", plate).length() > 0 ? "3" : "4";
			return ok(obj("type", type, "carId", carId));
		}
		case "illegal_CreateOrder": {
			if (p(p, "carNum").length() < 2) {
				return fail("车牌号不能为空");
			}
			JSONObject g = obj("orderID", store.newId(), "userId", p(p, "userID", "userId"), "carNum", p(p, "carNum"),
					"carId", p(p, "carId"), "orderStatus", UNPAID, "createTime", slashNow(), "price", "9.9");
			store.list("violations", "guaranteeOrders").put(g);
			return ok(obj("orderId", g.optString("orderID"), "payPrice", "9.9", "createTime", g.optString("createTime")));
		}
		case "illegal_GetPaymentModeList": {
			JSONObject r = ok(store.file("violations").getJSONArray("payModes"));
			r.put("payInfoVersion", "1");
			return r;
		}
		case "Pay/GuaranteePay": {
			// The pay channel's prepay step: it hands out a trade number; the order stays unpaid.
			JSONObject g = Store.find(store.list("violations", "guaranteeOrders"), "orderID", p(p, "orderID", "out_trade_no"));
			if (g == null) {
				// the violation orders (and the car-service orders) pay through the same channels
				g = Store.find(orders(), "orderID", p(p, "orderID", "out_trade_no"));
			}
			if (g == null) {
				return fail("订单不存在");
			}
			return ok(obj("tn", "TN" + g.optString("orderID"), "prepay_id", "PP" + g.optString("orderID")));
		}
		case "illegal_CheckOrderStatus": {
			JSONObject g = Store.find(store.list("violations", "guaranteeOrders"), "orderID", p(p, "orderID"));
			return g == null ? fail("订单不存在") : ok(obj("orderStatus", g.optString("orderStatus")));
		}
		case "illegal_GetTicket":
			return ok(obj("ticket", p(p, "carNum")));
		case "illegal_MyStatus": {
			if (p(p, "carNum").length() < 2) {
				return fail("车牌号不能为空");
			}
			JSONObject g = Store.find(store.list("violations", "guarantee"), "carNum", p(p, "carNum"));
			JSONArray rec = store.list("violations", p(p, "carNum"));
			return ok(obj("ActivityStatus", g == null ? "未开始" : g.optString("ActivityStatus"),
					"ActivityStatusText", g == null ? "活动尚未开始" : g.optString("ActivityStatusText"),
					"refuelImg", "http://images.example/guarantee/refuel.png", "violationImg", "http://images.example/guarantee/violation.png",
					"expireTime", g == null ? "" : g.optString("expireTime"), "residueTime", g == null ? "0" : g.optString("residueTime"),
					"WZStatus", g == null ? "0" : g.optString("WZStatus"), "WZStatusText", g == null ? "" : g.optString("WZStatusText"),
					"refuelMoney", g == null ? "0" : g.optString("refuelMoney"), "continuePayPrice", "9.9", "WZRecord", rec));
		}
		}
		return null;
	}
}
