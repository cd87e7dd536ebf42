// Stand-in back end: oil cards (add, check, main card, delete), recharge offers and coupons,
// recharge orders (submit, list, detail, status, cancel, refund, delete, redeem, lost/changed
// card). Orders stay "待支付" (unpaid): the payment stand-ins never pay. Seed: oil.json.
// Order states are the app's: 待支付, 进行中, 延时充值, 退款中, 申请赎回中, 已完成, 已取消, 已赎回, 已退款;
// order times are "yyyy/MM/dd HH:mm:ss" (the order detail parses them so).
package com.zenvorio.backend;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.Map;

/**
 * Answers the oil screens' requests by name in handle, reading and changing in place the card and
 * order arrays that Store keeps under "oil", and returns null for a name it does not know.
 * Recharge requests go through submit, which checks the card number against the company's length
 * and prefix rule and the recharge amount, then appends a new order. Later calls find that order
 * by orderID and move its orderStatus only from the states each case checks, such as cancelling
 * from 待支付 or refunding from 进行中 or 延时充值. Detail answers add payLinkedData and, for 套餐充值 orders, a
 * month-by-month schedule starting at createTime, with the recharge split evenly over chargeNum.
 * Coupons and balance come from the "users" file. A loss or card-change application needs the code
 * that GetVerificationCode last stored in Store.smsCodes under the user's phone.
 */
class OilApi extends Api {

	static final String UNPAID = "待支付";
	static final String GOING = "进行中";

	static String orderTime() {
		return new java.text.SimpleDateFormat("yyyy/MM/dd HH:mm:ss").format(new java.util.Date());
	}

	/** Whether an order state belongs to a list tab: 未支付, 进行中, 已完成 (and 未完成 of the older list). */
	static boolean inTab(String tab, String status) {
		boolean done = "已完成".equals(status) || "已取消".equals(status) || "已赎回".equals(status) || "已退款".equals(status)
				|| "已删除".equals(status);
		if (tab.length() == 0 || "全部".equals(tab) || tab.equals(status)) {
			return true;
		}
		if ("未支付".equals(tab)) {
			return UNPAID.equals(status);
		}
		if ("进行中".equals(tab)) {
			return !done && !UNPAID.equals(status);
		}
		if ("已完成".equals(tab)) {
			return done;
		}
		if ("未完成".equals(tab)) {
			return !done;
		}
		return false;
	}

	OilApi(Store store) {
		super(store);
	}

	JSONArray cards() {
		return store.list("oil", "cards");
	}

	JSONArray orders() {
		return store.list("oil", "orders");
	}

	JSONObject order(Map<String, String> p) {
		return Store.find(orders(), "orderID", p(p, "orderID", "orderid", "id"));
	}

	JSONArray userCards(String userId) {
		return Store.filter(cards(), "userID", userId);
	}

	static boolean cardNumberOk(String company, String num) {
		if ("中国石化".equals(company)) {
			return num.length() == 19 && num.startsWith("1000");
		}
		return num.length() == 16 && num.startsWith("9");
	}

	JSONObject submit(Map<String, String> p, String type) throws JSONException {
		String num = p(p, "cardNum");
		String company = p(p, "oilCompany");
		if (num.length() == 0) {
			return fail("请添加加油卡！");
		}
		if (!cardNumberOk(company, num)) {
			return fail("加油卡号有误");
		}
		int topUp = num(p, "topUpValue", 0);
		if (topUp <= 0) {
			return fail("请选择充值金额");
		}
		String id = store.newId();
		String couponId = p(p, "couponID");
		String pay = p(p, "paymentAmount", "payAmount");
		if (pay.length() == 0) {
			// the older oil home sends no amount to pay: the recharge less its gift
			pay = String.valueOf(topUp - num(p, "giftAwayValue", 0));
		}
		JSONObject o = obj("orderID", id, "userID", p(p, "userID"), "type", type, "oilCompany", company, "cardNum", num,
				"realName", p(p, "realName"), "couponID", couponId, "couponValue", p(p, "couponValue").length() == 0 ? "0" : p(p, "couponValue"),
				"balanceValue", p(p, "balanceValue").length() == 0 ? "0" : p(p, "balanceValue"),
				"topUpValue", String.valueOf(topUp), "giftAwayValue", p(p, "giftAwayValue").length() == 0 ? "0" : p(p, "giftAwayValue"),
				"paymentAmount", pay, "chargeNum", p(p, "chargeNum").length() == 0 ? "1" : p(p, "chargeNum"),
				"orderStatus", UNPAID, "channelType", "", "paymentStatus", "未支付", "isDeleted", "false", "createTime", orderTime(),
				"AvailableBalanceAndCoupons", "", "isMonthFirst", "false", "invoice", p(p, "invoice"),
				"returnValue", "0", "notReturnValue", "0", "lossStatus", "", "changeStatus", "", "lossReason", "",
				"newCardNum", "", "currentAccount", "1", "delayArrival", "false", "OnActivity", "false", "ActivityUrl", "",
				"coverImg", "", "articleUrl", "", "prdID", p(p, "prdID"));
		orders().put(o);
		return ok(obj("IsContinue", "true", "orderID", id, "serverTime", orderTime(), "outTime", "15", "notice", "",
				"ArrivalNotice", "充值成功后1-3个工作日到账", "OnActivity", "false", "ActivityUrl", "", "ActivityImg", "",
				"ActivityTitle", "", "ActivityContent", "", "coverImg", "", "articleUrl", ""));
	}

	JSONObject detail(JSONObject o) throws JSONException {
		JSONObject d = copy(o);
		d.put("payLinkedData", obj("orderID", o.optString("orderID"), "payAmount", o.optString("paymentAmount")));
		if ("套餐充值".equals(o.optString("type"))) {
			// one row per month: amount, charge date ("yyyy/MM/dd HH:mm:ss") and state
			JSONArray months = new JSONArray();
			int n = Math.max(1, o.optInt("chargeNum", 1));
			int done = o.optInt("returnChangeNum");
			java.text.SimpleDateFormat f = new java.text.SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
			java.util.Calendar c = java.util.Calendar.getInstance();
			try {
				c.setTime(f.parse(o.optString("createTime")));
			} catch (java.text.ParseException e) {
				// from now
			}
			for (int i = 0; i < n; i++) {
				months.put(obj("topUpValue", String.valueOf(o.optInt("topUpValue") / n), "chargeDate", f.format(c.getTime()),
						"status", i < done ? "已充值" : "待充值"));
				c.add(java.util.Calendar.MONTH, 1);
			}
			d.put("rechargeDateList", months);
			// the package's discount as the offers show it ("9.8" of "9.8折"), the months done and to come
			JSONObject offer = Store.find(store.file("oil").getJSONArray("advanceDiscount"), "prdID", o.optString("prdID"));
			if (offer == null) {
				offer = Store.find(store.file("oil").getJSONArray("advanceDiscount"), "chargeNum", String.valueOf(n));
			}
			d.put("discount", offer == null ? "" : offer.optString("showDiscount").replace("折", ""));
			int per = o.optInt("topUpValue") / n;
			d.put("returnNum", String.valueOf(done));
			d.put("notReturnNum", String.valueOf(n - done));
			d.put("returnValue", String.valueOf(per * done));
			d.put("notReturnValue", String.valueOf(per * (n - done)));
		}
		return d;
	}

	/** The order detail: the order in data, and (as the detail of an unpaid order reads it) payLinkedData beside it. */
	JSONObject detailAnswer(JSONObject o) throws JSONException {
		JSONObject d = detail(o);
		JSONObject r = ok(d);
		r.put("payLinkedData", d.getJSONObject("payLinkedData"));
		return r;
	}

	@Override
	JSONObject handle(String name, Map<String, String> p) throws JSONException {
		switch (name) {
		case "oil_card_GetUserOilCard":
		case "oils_home_getOilCards":
		case "oils_home_getOilCards1": {
			JSONArray mine = userCards(p(p, "userID", "userid"));
			if (!name.startsWith("oil_card")) {
				// the older oil home reads the cards under c_ names
				JSONArray rows = new JSONArray();
				for (int i = 0; i < mine.length(); i++) {
					JSONObject c = mine.getJSONObject(i);
					rows.put(obj("c_oil_card_id", c.optString("oilCardID"), "c_oil_card_number", c.optString("oilCardNumber"),
							"c_oil_company", c.optString("oilCompany"), "c_real_name", c.optString("realName"),
							"c_is_registered_card", c.optString("isRegisteredCard")));
				}
				return ok(rows);
			}
			if ("all".equals(p(p, "acquire"))) {
				return ok(mine);
			}
			JSONObject main = Store.find(mine, "isMainCard", "true");
			if (main == null && mine.length() > 0) {
				main = mine.getJSONObject(0);
			}
			JSONObject r = ok(main == null ? obj() : main);
			if (main == null) {
				r.remove("data");
			}
			return r;
		}
		case "oil_card_AddUserOilCard": {
			String num = p(p, "cardNum");
			String company = p(p, "oilCompany");
			if (!cardNumberOk(company, num)) {
				return fail("加油卡号有误，请核对后重新输入");
			}
			JSONArray mine = userCards(p(p, "userID"));
			if (Store.find(mine, "oilCardNumber", num) != null) {
				return fail("该加油卡已添加");
			}
			JSONObject c = obj("oilCardID", store.newId(), "userID", p(p, "userID"), "oilCardNumber", num, "oilCompany", company,
					"realName", p(p, "realName"), "isRegisteredCard", "true", "isMainCard", mine.length() == 0 ? "true" : "false");
			cards().put(c);
			return ok(c);
		}
		case "oil_card_DeleteUserOilCard":
		case "oils_home_deleteOilCard": {
			JSONObject c = Store.find(cards(), "oilCardID", p(p, "oilCardID", "oilCardId", "cardID", "id"));
			if (c == null) {
				return fail("加油卡不存在");
			}
			Store.remove(cards(), "oilCardID", c.optString("oilCardID"));
			JSONArray rest = userCards(c.optString("userID"));
			if ("true".equals(c.optString("isMainCard")) && rest.length() > 0) {
				rest.getJSONObject(0).put("isMainCard", "true");
			}
			return ok(obj());
		}
		case "oil_card_SetUpMainCard": {
			JSONObject c = Store.find(cards(), "oilCardID", p(p, "oilCardID"));
			if (c == null) {
				return fail("加油卡不存在");
			}
			JSONArray mine = userCards(c.optString("userID"));
			for (int i = 0; i < mine.length(); i++) {
				mine.getJSONObject(i).put("isMainCard", "false");
			}
			c.put("isMainCard", "true");
			return ok(obj());
		}
		case "oil_card_VerifyOilCardInfo":
		case "oils_home_verifyCardHolderInfo": {
			String num = p(p, "cardNum");
			if (!cardNumberOk(p(p, "oilCompany"), num)) {
				return fail("加油卡号有误，请核对后重新输入");
			}
			JSONObject c = Store.find(cards(), "oilCardNumber", num);
			return ok(obj("IsContinue", true, "IsRegisteredCard", true, "realName", c == null ? "" : c.optString("realName"),
					"notice", ""));
		}
		case "oil_card_GetLatestInfo":
			return ok(store.file("oil").getJSONObject("latest"));
		case "new_oils_home_GetLatestVersionInfo": {
			// the older oil home reads discountList beside data
			JSONObject latest = store.file("oil").getJSONObject("latest");
			JSONObject r = ok(latest);
			r.put("discountList", latest.getJSONArray("discountList"));
			return r;
		}
		case "oil_card_GetDiscountInfo":
			return ok(store.file("oil").getJSONArray("套餐充值".equals(p(p, "type")) ? "advanceDiscount" : "directDiscount"));
		case "oils_home_banner":
			return ok(store.file("oil").getJSONArray("banners"));
		case "OilCommon/GetOilExplanation":
			return ok(store.file("oil").getJSONArray("explanation"));
		case "oil_card_GetUserCouponAndBalanceValue": {
			JSONObject u = Store.find(store.list("users", "users"), "UserID", p(p, "userID"));
			JSONObject best = bestCoupon(p(p, "userID"), num(p, "topUpValue", 0));
			return ok(obj("couponValue", best == null ? "0" : best.optString("Value"),
					"couponID", best == null ? "" : best.optString("couponID"),
					"couponGroup", best == null ? "" : best.optString("couponGroup"),
					// whole yuan: the confirmation parses it as an int for its balance dialog
					"balanceValue", String.valueOf(u == null ? 0 : (int) Double.parseDouble(u.optString("Balance", "0"))),
					"isFirstOrder", Store.filter(orders(), "userID", p(p, "userID")).length() == 0 ? "true" : "false"));
		}
		case "oil_card_GetUserCouponList": {
			JSONArray r = new JSONArray();
			JSONArray all = store.list("users", "coupons");
			for (int i = 0; i < all.length(); i++) {
				JSONObject c = all.getJSONObject(i);
				if (p(p, "userID").equals(c.optString("userid")) && "1".equals(c.optString("type")) && "oil".equals(c.optString("scope"))) {
					r.put(obj("couponID", c.optString("couponID"), "endtime", c.optString("EndTime"), "img", c.optString("Image"),
							"name", c.optString("Name"), "useRestriction", c.optString("useRestriction"), "value", c.optString("Value"),
							"couponGroup", c.optString("couponGroup")));
				}
			}
			return ok(r);
		}
		case "oil_card_ZhiChongSubmitOrder":
			return submit(p, "即时充值");
		case "oil_card_YuChongSubmitOrder":
			return submit(p, "套餐充值");
		case "new_oils_home_CreateNewOrder":
			return submit(p, "即时充值");
		case "oils_home_getFirstSingle": {
			// first recharge = no paid order yet (first-recharge gifts)
			JSONArray mine = Store.filter(orders(), "userID", p(p, "userID"));
			boolean first = true;
			for (int i = 0; i < mine.length(); i++) {
				String st = mine.getJSONObject(i).optString("orderStatus");
				if (!UNPAID.equals(st) && !"已取消".equals(st)) {
					first = false;
				}
			}
			return ok(obj("isFirstSingle", first));
		}
		case "oil_card_GetOrderDetail":
		case "s_http_user_balance_oil_get_order_detail_request": {
			JSONObject o = order(p);
			return o == null ? fail("订单不存在") : detailAnswer(o);
		}
		case "oil_card_CheckOrderStatus": {
			JSONObject o = order(p);
			return o == null ? fail("订单不存在") : ok(obj("orderStatus", o.optString("orderStatus")));
		}
		case "oil_card_CancelOrder": {
			JSONObject o = order(p);
			if (o == null) {
				return fail("订单不存在");
			}
			if (!UNPAID.equals(o.optString("orderStatus"))) {
				return fail("该订单不能取消");
			}
			o.put("orderStatus", "已取消");
			return ok(obj("orderStatus", "已取消"));
		}
		case "oil_card_ApplyForRefund": {
			JSONObject o = order(p);
			if (o == null) {
				return fail("订单不存在");
			}
			if (!"延时充值".equals(o.optString("orderStatus")) && !GOING.equals(o.optString("orderStatus"))) {
				return fail("该订单不能退款");
			}
			o.put("orderStatus", "退款中");
			return ok(obj("orderStatus", "退款中"));
		}
		case "OilOrder/GetUserOrder":
		case "oils_order_get_order": {
			String status = p(p, "orderStatus");
			JSONArray mine = Store.filter(orders(), "userID", p(p, "userID", "userid"));
			JSONArray r = new JSONArray();
			for (int i = mine.length() - 1; i >= 0; i--) {
				JSONObject o = mine.getJSONObject(i);
				if ("true".equals(o.optString("isDeleted"))) {
					continue;
				}
				if (inTab(status, o.optString("orderStatus"))) {
					JSONObject row = obj("cardNum", o.optString("cardNum"), "createDate", o.optString("createTime"), "isDeleted", false,
							"oilCompany", o.optString("oilCompany"), "orderID", o.optString("orderID"),
							"orderStatus", o.optString("orderStatus"), "topUpValue", o.optInt("topUpValue"), "type", o.optString("type"));
					if (name.startsWith("oils_order")) {
						// the older order page reads the same order under c_ names
						row = obj("c_top_up_value", o.optString("topUpValue"), "c_order_id", o.optString("orderID"),
								"c_card_num", o.optString("cardNum"), "c_oil_company", o.optString("oilCompany"),
								"c_real_name", o.optString("realName"), "c_order_status", o.optString("orderStatus"),
								"c_channel_type", o.optString("channelType"), "c_create_time", o.optString("createTime"));
					}
					r.put(row);
				}
			}
			return ok(r);
		}
		case "OilOrder/DeleteOrder":
		case "oils_order_deleteOrder": {
			JSONObject o = order(p);
			if (o == null) {
				return fail("订单不存在");
			}
			if (UNPAID.equals(o.optString("orderStatus")) || GOING.equals(o.optString("orderStatus"))) {
				return fail("该订单不能删除");
			}
			o.put("isDeleted", "true");
			return ok(obj());
		}
		case "OilOrder/ApplyRedeemDetails": {
			JSONObject o = order(p);
			if (o == null) {
				return fail("订单不存在");
			}
			int months = Math.max(1, o.optInt("chargeNum", 1));
			double pay = o.optDouble("paymentAmount", 0);
			int done = o.optInt("returnChangeNum");
			double per = pay / months;
			return ok(obj("payAmount", pay, "returnChangeNum", done, "notReturnChargeNum", months - done,
					"couponValue", o.optInt("couponValue"), "serviceAmount", 0.0, "balanceValue", o.optDouble("balanceValue", 0),
					"returnValue", per * done, "notReturnValue", per * (months - done), "returnPayValue", per * (months - done),
					"returnTime", "3-5个工作日"));
		}
		case "OilOrder/ApplyRedeem": {
			JSONObject o = order(p);
			if (o == null || !"套餐充值".equals(o.optString("type")) || UNPAID.equals(o.optString("orderStatus"))) {
				return fail("该订单不能赎回");
			}
			// the redeem screen names an applied redeem so, and may cancel it
			o.put("orderStatus", "申请赎回中");
			return done(ok(obj()));
		}
		case "OilOrder/CancelApplyRedeem": {
			JSONObject o = order(p);
			if (o == null || !("申请赎回中".equals(o.optString("orderStatus")) || "赎回中".equals(o.optString("orderStatus")))) {
				return fail("该订单没有赎回申请");
			}
			o.put("orderStatus", GOING);
			return done(ok(obj()));
		}
		case "OilOrder/GetVerificationCode": {
			JSONObject o = order(p);
			JSONObject u = o == null ? null : Store.find(store.list("users", "users"), "UserID", o.optString("userID"));
			if (u == null) {
				return fail("订单不存在");
			}
			String code = String.valueOf(100000 + (int) (Math.random() * 900000));
			store.smsCodes.put(u.optString("Phone"), code);
			return ok(obj());
		}
		case "OilOrder/ApplyLossCard":
		case "OilOrder/ApplyChangeCard": {
			JSONObject o = order(p);
			JSONObject u = o == null ? null : Store.find(store.list("users", "users"), "UserID", o.optString("userID"));
			if (u == null) {
				return fail("订单不存在");
			}
			String sent = store.smsCodes.get(u.optString("Phone"));
			if (sent == null || !sent.equals(p(p, "VerificationCode"))) {
				return fail("验证码错误");
			}
			if (name.endsWith("ApplyLossCard")) {
				o.put("lossStatus", "申请挂失中");
				o.put("lossReason", p(p, "reason"));
			} else {
				if (!cardNumberOk(o.optString("oilCompany"), p(p, "cardNum"))) {
					return fail("加油卡号有误");
				}
				o.put("changeStatus", "申请换卡中");
				o.put("newCardNum", p(p, "cardNum"));
			}
			return done(ok(obj()));
		}
		case "oils_my_oils_message":
		case "GetMyOilsMessage": {
			if (city(p(p, "cityName")) == null) { // the litres are worked out at the city's oil price
				return fail("城市不存在");
			}
			JSONArray mine = Store.filter(orders(), "userID", p(p, "userID"));
			int top = 0, gift = 0;
			for (int i = 0; i < mine.length(); i++) {
				JSONObject o = mine.getJSONObject(i);
				if (!UNPAID.equals(o.optString("orderStatus")) && !"已取消".equals(o.optString("orderStatus"))) {
					top += o.optInt("topUpValue");
					gift += o.optInt("giftAwayValue");
				}
			}
			return ok(obj("giftAwayValueTotal", String.valueOf(gift), "topUpValueTotal", String.valueOf(top),
					"SumOrder", String.valueOf(mine.length()), "OilMass", String.format("%.1f", top / 7.5)));
		}
		case "carlife_home_AddOilCardUsersData":
			return ok(obj());
		}
		return null;
	}

	/** The loss, change and redeem screens count an application as made only on msg "提交成功". */
	static JSONObject done(JSONObject r) throws JSONException {
		r.put("msg", "提交成功");
		r.put("message", "提交成功");
		return r;
	}

	JSONObject bestCoupon(String userId, int topUp) throws JSONException {
		JSONObject best = null;
		JSONArray all = store.list("users", "coupons");
		for (int i = 0; i < all.length(); i++) {
			JSONObject c = all.getJSONObject(i);
			if (userId.equals(c.optString("userid")) && "1".equals(c.optString("type")) && "oil".equals(c.optString("scope"))
					&& topUp >= c.optInt("Min", 0) && (best == null || c.optInt("Value") > best.optInt("Value"))) {
				best = c;
			}
		}
		return best;
	}
}
