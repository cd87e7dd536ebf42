// Stand-in back end: designated driver (companies, drivers, orders: commit, status, cancel,
// detail, list, comment, delete; the older screens' company list, company and coupon), messages, feedback, settings pages, sharing and inviting
// friends, welfare, car finance, car insurance orders, the points mall link and the older activity list.
// Seed: service.json.
package com.zenvorio.backend;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.Map;

/**
 * Keeps its state in the shared Store's lists, which the cases change in place, so orders,
 * feedback, claimed welfare and read flags last as long as that Store does. handle switches on the
 * name Router passes it and returns null for an unknown name, so Router goes on to the next Api.
 * The older screens' cases build a code 0 envelope with obj or push, while the rest wrap their
 * data with ok or fail.
 */
class ServiceApi extends Api {

	ServiceApi(Store store) {
		super(store);
	}

	JSONObject seed() {
		return store.file("service");
	}

	JSONArray drivingOrders() {
		return store.list("service", "drivingOrders");
	}

	JSONObject drivingOrder(Map<String, String> p) {
		return Store.find(drivingOrders(), "order_id", p(p, "orderID", "orderid", "BookingID"));
	}

	String userId(Map<String, String> p) {
		return p(p, "userID", "userid", "userId", "UserID", "Userid", "uid");
	}

	/** An order's prices as the order detail reads them: the company's times and its remarks as the notice. */
	static JSONObject priceJson(JSONObject company) throws JSONException {
		JSONArray times = new JSONArray();
		JSONArray list = company == null ? null : company.optJSONArray("timeList");
		for (int i = 0; list != null && i < list.length(); i++) {
			JSONObject t = list.getJSONObject(i);
			times.put(obj("startTime", t.optString("starttime"), "endTime", t.optString("endtime"), "price", t.optString("price")));
		}
		return obj("priceTime", times, "notice", company == null ? "" : company.optString("remarks"));
	}

	/** The push-message service's envelope: code 0, data as JSON text. */
	static JSONObject push(Object data) throws JSONException {
		return obj("code", 0, "msg", "", "success", true, "data", data.toString());
	}

	JSONArray messages(Map<String, String> p) throws JSONException {
		String user = userId(p);
		JSONArray all = store.list("service", "messages");
		JSONArray r = new JSONArray();
		for (int i = 0; i < all.length(); i++) {
			JSONObject m = all.getJSONObject(i);
			if (m.optInt("c_userid") == 0 || String.valueOf(m.optInt("c_userid")).equals(user)) {
				r.put(m);
			}
		}
		return r;
	}

	@Override
	JSONObject handle(String name, Map<String, String> p) throws JSONException {
		if (name.startsWith("fu_dai_reciver") && name.indexOf('=') > 0) {
			// the delivery-address screen appends its fields to the URL without a "?":
			// fu_dai_reciveruserid=..&contact=..&address=..&phone=..&uid=<welfare id>&sign=..&time=..
			p = new java.util.HashMap<String, String>(p);
			for (String kv : name.substring("fu_dai_reciver".length()).split("&")) {
				int eq = kv.indexOf('=');
				if (eq > 0) {
					p.put(kv.substring(0, eq), kv.substring(eq + 1));
				}
			}
			name = "fu_dai_reciver";
		}
		switch (name) {
		// designated driver
		case "new_driving_activity_company":
			return ok(store.list("service", "drivingCompanies"));
		case "DaiJia/DrivingInfo": {
			JSONObject c = Store.find(store.list("service", "drivingCompanies"), "typeid", p(p, "typeid"));
			return c == null ? fail("代驾公司不存在") : ok(c);
		}
		// the older designated-driver screens (code 0 envelope; the coupon as JSON text)
		case "requestDrivingList":
			return obj("code", 0, "msg", "", "success", true, "data", store.list("service", "drivingCompanies"));
		case "requestDrivingInfo": {
			JSONObject c = Store.find(store.list("service", "drivingCompanies"), "typeid", p(p, "id"));
			return c == null ? obj("code", 1, "msg", "代驾公司不存在", "success", false, "data", "")
					: obj("code", 0, "msg", "", "success", true, "data", c);
		}
		case "requestDrivingCoupon":
			return push(seed().getJSONObject("drivingCoupon"));
		case "new_driving_activity_driver": {
			JSONObject r = ok(store.list("service", "drivers"));
			r.put("Content", seed().optString("drivingNotice"));
			return r;
		}
		case "new_driving_activity_driver_commit_order": {
			String user = userId(p);
			if (user.length() == 0 || "-1".equals(user)) {
				return fail("请先登录");
			}
			if (p(p, "phone").length() != 11) {
				return fail("请填写正确的手机号");
			}
			JSONObject d = Store.find(store.list("service", "drivers"), "driverCode", p(p, "driverId"));
			JSONObject company = Store.find(store.list("service", "drivingCompanies"), "companyName", p(p, "companyName"));
			String id = store.newId();
			JSONObject o = obj("order_id", id, "r_id", id, "userID", user, "token", "T" + id,
					"companyName", p(p, "companyName"), "companyPhone", company == null ? "" : company.optString("phone"),
					"companyLogo", company == null ? "" : company.optString("logo"),
					"driverName", d == null ? "" : d.optString("driverName"), "driverCode", d == null ? "" : d.optString("driverCode"),
					"driverPhone", d == null ? "" : d.optString("driverPhone"), "driverImg", d == null ? "" : d.optString("driverImg"),
					"grade", d == null ? "" : d.optString("grade"), "readyTime", d == null ? "" : d.optString("readyTime"),
					"order_status", d == null ? "等待接单" : "已接单", "type", "2", "startTime", now(), "endTime", "",
					"startPoint", p(p, "address"), "mileage", "0", "cost", "0", "isComment", "False", "phone", p(p, "phone"),
					"priceJson", priceJson(company));
			drivingOrders().put(o);
			return ok(obj("BookingID", id, "Token", o.optString("token"), "msg", ""));
		}
		case "new_driving_activity_driver_get_order_status": {
			JSONObject o = drivingOrder(p);
			if (o == null) {
				return fail("订单不存在");
			}
			String s = o.optString("order_status");
			int code = "已接单".equals(s) || "服务中".equals(s) || "已完成".equals(s) ? 2 : "已取消".equals(s) ? 1 : 0;
			return ok(obj("code", code, "order_status", s));
		}
		case "new_driving_activity_driver_cancel_order":
		case "DaiJia/CancelOrder": {
			JSONObject o = drivingOrder(p);
			if (o == null) {
				return fail("订单不存在");
			}
			String s = o.optString("order_status");
			if ("已完成".equals(s) || "已取消".equals(s) || "服务中".equals(s)) {
				return fail("该订单不能取消");
			}
			o.put("order_status", "已取消");
			return ok(obj());
		}
		case "DaiJia/GetOrderDetail": {
			JSONObject o = drivingOrder(p);
			return o == null ? fail("订单不存在") : ok(o);
		}
		case "DaiJia/GetOrderList": {
			JSONArray mine = Store.filter(drivingOrders(), "userID", userId(p));
			JSONArray r = new JSONArray();
			for (int i = mine.length() - 1; i >= 0; i--) {
				r.put(mine.get(i));
			}
			return ok(r);
		}
		case "DaiJia/AddComment": {
			JSONObject o = drivingOrder(p);
			if (o == null) {
				return fail("订单不存在");
			}
			if (!"已完成".equals(o.optString("order_status"))) {
				return fail("订单完成后才能评价");
			}
			if (!o.optString("driverCode").equals(p(p, "driverCode"))) {
				return fail("司机不存在");
			}
			o.put("isComment", "True");
			o.put("comment", obj("score", p(p, "score"), "content", p(p, "conent")));
			return ok(obj());
		}
		case "DaiJia/DelOrder": {
			JSONObject o = drivingOrder(p);
			if (o == null) {
				return fail("订单不存在");
			}
			String s = o.optString("order_status");
			if (!"已完成".equals(s) && !"已取消".equals(s)) {
				return fail("该订单不能删除");
			}
			Store.remove(drivingOrders(), "order_id", o.optString("order_id"));
			return ok(obj());
		}
		// messages (the push-message service answers code 0)
		case "RequestMessageInfo":
			return push(messages(p));
		case "RequestMessageUnreadNum": {
			JSONArray m = messages(p);
			int n = 0;
			for (int i = 0; i < m.length(); i++) {
				if (m.getJSONObject(i).optInt("c_state") == 0) {
					n++;
				}
			}
			return push(obj("num", n));
		}
		case "RequestMessageStateChange": {
			JSONObject m = Store.find(store.list("service", "messages"), "c_id", p(p, "c_id", "id", "messageID", "key"));
			if (m == null) {
				m = Store.find(store.list("service", "messages"), "c_key", p(p, "c_key", "key"));
			}
			if (m != null) {
				m.put("c_state", 1);
			}
			return push(messages(p));
		}
		case "JPushOpenMessage":
		case "JPushUpdateState":
			return ok(obj());
		// preferential offers: the screen reads the body as a bare array
		case "requestPreferentialInfo":
			return UserApi.bare(store.list("service", "preferentials"));
		// the older activity list (it reads "result" 1 of the envelope)
		case "requestActivityInfo":
			return ok(store.list("service", "activities"));
		// the older collection screen (function.CollectActivity): its news (the news bookmarks) and
		// its merchants (the kept merchants), code 1 with one page; a removal answers code 0
		case "b": {
			JSONArray marks = Store.filter(store.list("news", "bookmarks"), "user_id", p(p, "userId"));
			JSONArray r = new JSONArray();
			for (int i = marks.length() - 1; i >= 0; i--) {
				JSONObject m = marks.getJSONObject(i);
				JSONObject n = Store.find(store.list("news", "news"), "n_news_id", m.optString("id"));
				if (n != null) {
					r.put(obj("id", UserApi.num(n.optString("n_news_id").replaceAll("\\D", "")), "title", n.optString("n_title"),
							"LocalUrl", n.optString("n_url"), "addtime", m.optString("time"), "Source", n.optString("n_source"),
							"love", 0, "imgcount", 0, "listImg", new JSONArray()));
				}
			}
			JSONObject a = ok(obj("informationModel", r, "PageCount", 1, "PageIndex", 1));
			a.put("code", 1);
			return a;
		}
		case "a": {
			JSONArray kept = Store.filter(store.list("cars", "collected"), "userID", p(p, "userId"));
			JSONArray r = new JSONArray();
			for (int i = 0; i < kept.length(); i++) {
				JSONObject m = Store.find(store.list("cars", "merchants"), "id", kept.getJSONObject(i).optString("id"));
				if (m != null) {
					JSONObject o = new JSONObject(m.toString());
					o.put("addtime", kept.getJSONObject(i).optString("addtime"));
					r.put(o);
				}
			}
			JSONObject a = ok(obj("list", r, "PageCount", 1, "PageIndex", 1));
			a.put("code", 1);
			return a;
		}
		case "h": {
			String key = p(p, "userId") + ":carlife:n" + p(p, "id");
			if (Store.remove(store.list("news", "bookmarks"), "key", key) == 0) {
				return fail("未收藏");
			}
			JSONObject a = ok(obj());
			a.put("code", 0);
			return a;
		}
		case "q": {
			JSONArray kept = store.list("cars", "collected");
			int n = 0;
			for (int i = kept.length() - 1; i >= 0; i--) {
				JSONObject k = kept.getJSONObject(i);
				if (k.optString("userID").equals(p(p, "userId")) && k.optString("id").equals(p(p, "id"))) {
					kept.remove(i);
					n++;
				}
			}
			if (n == 0) {
				return fail("未收藏");
			}
			JSONObject a = ok(obj());
			a.put("code", 0);
			return a;
		}
		// the older pay pages: the coupon is spent once the order is paid (code 0, c_use_state 1 used, -1 expired)
		case "useCoupon": {
			JSONObject c = null;
			JSONArray all = store.list("users", "coupons");
			for (int i = 0; i < all.length(); i++) {
				JSONObject k = all.getJSONObject(i);
				if (k.optString("userid").equals(p(p, "userId")) && k.optString("couponID").replaceAll("[^0-9]", "").equals(p(p, "couponId"))) {
					c = k;
				}
			}
			if (c == null) {
				return fail("优惠券不存在");
			}
			if ("0".equals(c.optString("UseState"))) {
				c.put("UseState", "1");
				c.put("type", "2");
			}
			JSONObject a = ok(obj("c_id", UserApi.num(p(p, "couponId")), "c_use_state", "2".equals(c.optString("UseState")) ? -1 : 1));
			a.put("code", 0);
			return a;
		}
		// the older pay pages, when the order's coupon can no longer be used: the order goes on without it
		case "updateOrderCoupon":
		case "updateOrderInfo": {
			JSONObject o = Store.find(store.list("violations", "orders"), "orderID", p(p, "orderId", "orderID"));
			if (o == null) {
				return fail("订单不存在");
			}
			o.put("payAmount", o.optInt("payAmount") + UserApi.num(o.optString("couponValue")));
			o.put("couponValue", "0");
			o.put("couponID", 0);
			JSONObject a = ok(handle("requestOrderInfo", p).getJSONObject("data").getJSONObject("order"));
			a.put("code", 0);
			return a;
		}
		// the older violation order pay pages: code 0, data.order with the old field names
		case "requestOrderInfo": {
			JSONObject o = Store.find(store.list("violations", "orders"), "orderID", p(p, "orderId", "orderID"));
			if (o == null) {
				return fail("订单不存在");
			}
			JSONArray details = new JSONArray();
			JSONArray od = o.optJSONArray("orderDetail");
			for (int i = 0; od != null && i < od.length(); i++) {
				JSONObject d = od.getJSONObject(i);
				details.put(obj("Location", d.optString("location"), "Fine", d.optString("chargeAmount"),
						"Reason", d.optString("reason"), "Degree", d.optString("demeritPoint"),
						"OccurTime", d.optString("time"), "Servicefee", UserApi.num(d.optString("feeAmount"))));
			}
			JSONObject order = obj("orderId", o.optString("orderID"), "CarNumber", o.optString("plateNum"),
					"CreateTime", o.optString("createdTime").replace('-', '/'), "ChebianlpreOrderTotal", o.optInt("payAmount"),
					"RecordsCount", UserApi.num(o.optString("recordCount")), "couponId", o.optInt("couponID"),
					"couponValue", UserApi.num(o.optString("couponValue")), "OrderDetails", details);
			JSONObject r = ok(obj("order", order, "coupon", obj("c_id", o.optInt("couponID"))));
			r.put("code", 0);
			return r;
		}
		// feedback
		case "UserFeedback": {
			if (p(p, "content").trim().length() == 0) {
				return fail("反馈内容不能为空");
			}
			store.list("service", "feedback").put(obj("FeedbackID", store.newId(), "userid", userId(p),
					"FeedbackContent", p(p, "content"), "ContactInformation", p(p, "contact"), "type", p(p, "type"),
					"IsReply", false, "ReplyTime", "", "AddTime", now(),
					"ReplyModel", obj("Department", "", "UsersPointPraise", "0", "ReplyContent", "", "ReplyTime", "")));
			return ok(obj());
		}
		case "PersonalCenter/GetUserFeedback": {
			JSONArray mine = Store.filter(store.list("service", "feedback"), "userid", userId(p));
			JSONArray r = new JSONArray();
			for (int i = mine.length() - 1; i >= 0; i--) {
				r.put(mine.get(i));
			}
			return ok(page(r, num(p, "pagennum", 1), 10));
		}
		case "PersonalCenter/UserFeedbackClickLike": {
			JSONObject f = Store.find(store.list("service", "feedback"), "FeedbackID", p(p, "id"));
			if (f == null) {
				return fail("反馈不存在");
			}
			// the detail screen reads "True" as a like and any other value but "null" as a dislike
			f.getJSONObject("ReplyModel").put("UsersPointPraise", "1".equals(p(p, "likeClickType")) ? "True" : "False");
			return ok(obj());
		}
		// settings and about
		case "SystemAbout":
			return ok(seed().getJSONObject("about").toString());
		case "SystemSetting":
			return ok(seed().getJSONObject("setting").toString());
		case "PersonalCenter/FourEditionUpdateCopy":
			return ok(seed().getJSONObject("updateCopy"));
		case "RecommendedApplication":
			return ok(seed().getJSONArray("apps"));
		case "UseTimeSendBrand":
			return ok(obj());
		// sharing and inviting friends
		case "AppShareDataReport/ShareDataReport":
			return ok(obj("Integral", 0));
		case "PersonalCenter/AddBannerShareRecord":
			return ok(obj());
		case "InviteFriendsInterface/GetAPPCopy": {
			// the reward earned (get_balance) and the count of invited friends follow the user's own records:
			// the reward for each friend whose invitation succeeded
			JSONObject r = copy(seed().getJSONObject("invite"));
			JSONArray mine = Store.filter(store.list("service", "invited"), "inviter", p(p, "Userid", "userid"));
			r.put("get_balance", String.valueOf(Store.filter(mine, "IfPay", "邀请成功").length() * r.optInt("reward")));
			r.put("Invitationpeople", String.valueOf(mine.length()));
			return ok(r);
		}
		case "InviteFriendsInterface/GetUserInviteFriendsRecord": {
			JSONArray r = Store.filter(store.list("service", "invited"), "inviter", p(p, "Userid", "userid"));
			return ok(page(r, num(p, "pag", 1), num(p, "number", 10)));
		}
		case "InviteFriendsInterface/InviteFriendsStatistics":
			return ok(obj());
		// welfare
		case "fu_dai_details": {
			JSONObject w = Store.find(store.list("service", "welfare"), "id", p(p, "id"));
			if (w == null) {
				// the welfare detail screen reads data as an object before it looks at success
				JSONObject f = fail("福利不存在");
				f.put("data", new JSONObject());
				return f;
			}
			return ok(w);
		}
		case "fu_dai_reciver": {
			JSONObject w = Store.find(store.list("service", "welfare"), "id", p(p, "id", "uid"));
			if (w == null) {
				return fail("福利不存在");
			}
			String key = userId(p) + ":" + w.optString("id");
			JSONArray got = store.list("service", "welfareTaken");
			if (Store.find(got, "key", key) != null) {
				return fail("您已领取过该福利");
			}
			got.put(obj("key", key, "contact", p(p, "contact"), "address", p(p, "address"), "phone", p(p, "phone")));
			return ok(obj());
		}
		// welfare centre (crazy grab board, daily send, snatch detail and claim)
		case "s_http_new_boot_crazy_grap":
			return ok(seed().getJSONArray("crazyGrab"));
		case "s_http_new_boot_crazy_send":
			return ok(seed().getJSONArray("welfareSend"));
		case "s_http_new_boot_crazy_send_total_amount":
			return ok(obj("totalAmount", seed().optString("welfareTotalAmount")));
		case "s_http_new_boot_detail": {
			JSONObject sn = Store.find(store.list("service", "snatches"), "id", p(p, "id"));
			if (sn == null) {
				return fail("福利不存在");
			}
			JSONObject d = new JSONObject(sn.toString());
			if (Store.find(store.list("service", "welfareTaken"), "key", userId(p) + ":" + sn.optString("id")) != null) {
				d.put("b_status", "已领取");
			}
			return ok(d);
		}
		case "s_http_new_boot_user_get": {
			JSONObject sn = Store.find(store.list("service", "snatches"), "id", p(p, "b_id"));
			if (sn == null) {
				return fail("福利不存在");
			}
			if (!"已开启".equals(sn.optString("b_status"))) {
				return fail("该福利现在不能领取");
			}
			String key = userId(p) + ":" + sn.optString("id");
			JSONArray got = store.list("service", "welfareTaken");
			if (Store.find(got, "key", key) != null) {
				return fail("您已领取过该福利");
			}
			if (sn.optInt("b_received") >= sn.optInt("b_total")) {
				return fail("已抢完");
			}
			got.put(obj("key", key));
			sn.put("b_received", String.valueOf(sn.optInt("b_received") + 1));
			return ok(obj());
		}
		case "s_http_new_boot_coupon_detailt": {
			JSONObject sn = Store.find(store.list("service", "snatches"), "c_id", p(p, "c_id"));
			return sn == null ? fail("福利不存在") : ok(obj("startTime", sn.optString("startTime"),
					"endTime", sn.optString("endTime"), "content", sn.optString("content"),
					"instructions", sn.optString("instructions")));
		}
		// car finance, insurance orders, points mall
		case "CarFinancial_GetCFHomePage": {
			// the car owner loans offered in the city the page asks for
			JSONObject finance = copy(seed().getJSONObject("finance"));
			JSONArray loans = Store.filter(finance.getJSONArray("CarownerLoan"), "cl_city", p(p, "city"));
			finance.put("CarownerLoan", loans);
			return ok(finance);
		}
		case "CXOrder/GetCXOrder":
			return ok(Store.filter(store.list("service", "insuranceOrders"), "userID", userId(p)));
		case "IntegralService/DuibaLoginUrl":
		case "presonal_center_DuibaLoginUrl":
		case "home_GetMallDetailsUrl":
			return ok("http://uc.carservice.example/jf/mall.html?uid=" + userId(p));
		}
		return null;
	}
}
