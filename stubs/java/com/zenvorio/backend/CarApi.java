// Stand-in back end: my cars (add, edit, delete, detail page), models, maintenance records and
// advice, annual inspection, insurance, appraisement, nearby 4S stores and O2O merchants.
// Seed: cars.json.
package com.zenvorio.backend;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Map;

class CarApi extends Api {

	CarApi(Store store) {
		super(store);
	}

	JSONArray cars() {
		return store.list("cars", "cars");
	}

	JSONObject car(Map<String, String> p) {
		return Store.find(cars(), "carID", p(p, "carID", "carId", "carid", "CarID"));
	}

	/** The list row of a car (my cars tab, violation pages). */
	JSONObject row(JSONObject c) throws JSONException {
		JSONObject r = obj();
		String[] keys = { "carID", "cityName", "plateNum", "prePlateNum", "engineNum", "engineLen", "frameNum",
				"frameLen", "logourl", "brand", "modelId", "reddotIs", "upbrandTime", "t_current_mile", "guzhi_CityName" };
		for (String k : keys) {
			r.put(k, c.optString(k));
		}
		r.put("offenceNum", String.valueOf(store.list("violations", c.optString("plateNum")).length()));
		return r;
	}

	JSONArray userCars(String userId) throws JSONException {
		JSONArray r = new JSONArray();
		JSONArray all = cars();
		for (int i = 0; i < all.length(); i++) {
			if (userId.equals(all.getJSONObject(i).optString("userID"))) {
				r.put(row(all.getJSONObject(i)));
			}
		}
		return r;
	}

	/** Adds a car for a user, or answers why not. */
	JSONObject addCar(Map<String, String> p, String plate) throws JSONException {
		String userId = p(p, "userID", "userId", "userid");
		if (plate.length() < 2) {
			return fail("车牌号不能为空");
		}
		JSONArray all = cars();
		for (int i = 0; i < all.length(); i++) {
			JSONObject c = all.getJSONObject(i);
			if (userId.equals(c.optString("userID")) && plate.equals(c.optString("plateNum"))) {
				return fail("该车辆已添加");
			}
		}
		JSONObject c = obj("carID", store.newId(), "userID", userId, "plateNum", plate,
				"prePlateNum", prefix(p(p, "city", "cityName"), plate), "cityName", p(p, "city", "cityName"),
				"engineNum", p(p, "engineNum"), "frameNum", p(p, "frameNum"),
				"engineLen", String.valueOf(p(p, "engineNum").length()), "frameLen", String.valueOf(p(p, "frameNum").length()),
				"reddotIs", "false", "upbrandTime", "", "t_current_mile", "0", "guzhi_CityName", p(p, "city", "cityName"));
		setModel(c, p(p, "modelId", "modelID"));
		c.put("maintain", obj("CurrentMile", 0, "Count", 0, "Status", "未开启", "Is_Active", false));
		c.put("annual", annual(c, "", ""));
		c.put("appraisement", obj());
		c.put("records", new JSONArray());
		all.put(c);
		// the first car of a user earns 20 points
		int points = userCars(userId).length() == 1 ? 20 : 0;
		JSONObject u = Store.find(store.list("users", "users"), "UserID", userId);
		if (u != null && points > 0) {
			u.put("Integral", u.optInt("Integral") + points);
		}
		return ok(obj("Integral", points, "carID", c.optString("carID")));
	}

	/** The plate prefix of the city ("京", "川A"), or the plate's first character. */
	String prefix(String city, String plate) throws JSONException {
		JSONObject c = city(city);
		if (c != null && plate.startsWith(c.optString("platePrefix"))) {
			return c.optString("platePrefix");
		}
		return plate.substring(0, 1);
	}

	void setModel(JSONObject c, String modelId) throws JSONException {
		JSONObject m = Store.find(store.list("cars", "models"), "ModelID", modelId);
		c.put("modelId", modelId);
		c.put("brand", m == null ? "" : m.optString("brand") + m.optString("series"));
		c.put("Brand", m == null ? "" : m.optString("brand"));
		c.put("Series", m == null ? "" : m.optString("series"));
		JSONObject b = m == null ? null : brand(m.optString("brand"));
		c.put("logourl", b == null ? "http://images.example/uploadimage/CarTypeImage/default.png" : b.optString("Logo"));
	}

	JSONObject brand(String name) {
		JSONArray groups = store.list("cars", "brands");
		for (int i = 0; i < groups.length(); i++) {
			JSONObject b = Store.find(groups.optJSONObject(i).optJSONArray("BrandInfo"), "CarBrand", name);
			if (b != null) {
				return b;
			}
		}
		return null;
	}

	/** Annual inspection and insurance of a car (CarinfoCheckInfoBean). */
	JSONObject annual(JSONObject c, String annualDate, String insuranceDate) throws JSONException {
		JSONObject a = obj("c_id", Integer.parseInt(c.optString("carID")), "c_car_id", Integer.parseInt(c.optString("carID")),
				"c_model_id", c.optString("modelId"), "c_name", "", "c_phone", "", "c_is_check", false);
		setAnnual(a, annualDate);
		setInsurance(a, insuranceDate);
		return a;
	}

	static void setAnnual(JSONObject a, String date) throws JSONException {
		a.put("c_annual_date", date.length() == 0 ? "0000-00-00" : date);
		a.put("c_annual_status", date.length() == 0 ? "未开启" : "开启");
		a.put("c_remind_annual_date", remindDate(date, 2));
		annualRest(a);
	}

	/** The days from today to the next inspection, and to going online for it (90 days before), each with
	 * the fraction of its period that is left. */
	static JSONObject annualRest(JSONObject a) throws JSONException {
		String date = a.optString("c_annual_date");
		int rest = daysUntilNext(date, 2);
		a.put("c_annual_date_rest", String.valueOf(rest));
		a.put("c_annual_date_rest_rate", rate(rest, period(date, 2)));
		a.put("c_annual_date_online_rest", String.valueOf(Math.max(rest - 90, 0)));
		a.put("c_annual_date_online_rest_rate", rate(Math.max(rest - 90, 0), period(date, 2) - 90));
		return a;
	}

	static void setInsurance(JSONObject a, String date) throws JSONException {
		a.put("c_insurance_date", date.length() == 0 ? "0000-00-00" : date);
		a.put("c_insurance_status", date.length() == 0 ? "未开启" : "开启");
		if (!a.has("c_remind_insurance_date")) {
			a.put("c_remind_insurance_date", remindDate(date, 1));
		}
		insuranceRest(a);
	}

	static JSONObject insuranceRest(JSONObject a) throws JSONException {
		String date = a.optString("c_insurance_date");
		int rest = daysUntilNext(date, 1);
		a.put("c_insurance_date_rest", String.valueOf(rest));
		a.put("c_insurance_date_rest_rate", rate(rest, period(date, 1)));
		return a;
	}

	/** The car's inspection and insurance with their days counted from today. */
	JSONObject counted(JSONObject c) throws JSONException {
		return annualRest(insuranceRest(c.getJSONObject("annual")));
	}

	/** The first due date from today on, every n years from the date (an inspection every 2 years
	 * turns yearly once the car is six); null without a date. */
	static Calendar nextDue(String date, int years) {
		if (date == null || date.length() == 0 || date.startsWith("0000")) {
			return null;
		}
		try {
			Calendar c = Calendar.getInstance();
			c.setTime(new SimpleDateFormat("yyyy-MM-dd").parse(date));
			Calendar today = Calendar.getInstance();
			today.setTime(new SimpleDateFormat("yyyy-MM-dd").parse(today()));
			for (int age = 0; age == 0 || c.before(today);) {
				int step = years == 2 && age >= 6 ? 1 : years;
				c.add(Calendar.YEAR, step);
				age += step;
			}
			return c;
		} catch (ParseException e) {
			return null;
		}
	}

	/** Days from the due date before the next one to the next (a year, or two for a car's inspection
	 * until it is six). */
	static int period(String date, int years) {
		Calendar next = nextDue(date, years);
		if (next == null) {
			return 365 * years;
		}
		Calendar last = (Calendar) next.clone();
		int age = next.get(Calendar.YEAR) - Integer.parseInt(date.substring(0, 4));
		last.add(Calendar.YEAR, years == 2 && age > 6 ? -1 : -years);
		return (int) Math.round((next.getTimeInMillis() - last.getTimeInMillis()) / 86400000.0);
	}

	/** Whether a maintenance record includes the project (its names are kept joined by "|"). */
	static boolean includes(JSONObject record, String projectName) {
		return ("|" + record.optString("MaintainProjectCode") + "|").contains("|" + projectName + "|");
	}

	/** Days from today to the next due date (0 when no date). */
	static int daysUntilNext(String date, int years) {
		Calendar c = nextDue(date, years);
		return c == null ? 0 : (int) ((c.getTimeInMillis() - System.currentTimeMillis() + 86399999L) / 86400000L);
	}

	/** 30 days before the next due date ("" without a date). */
	static String remindDate(String date, int years) {
		Calendar c = nextDue(date, years);
		if (c == null) {
			return "";
		}
		c.add(Calendar.DAY_OF_MONTH, -30);
		return new SimpleDateFormat("yyyy-MM-dd").format(c.getTime());
	}

	static String fmt(double v) {
		return String.format("%.2f", v);
	}

	/** The fraction of the total that the days left are, 0 to 1, as the app reads it. */
	static String rate(int rest, int total) {
		if (rest <= 0) {
			return "0";
		}
		return String.valueOf(Math.min(1.0, rest / (double) total));
	}

	JSONObject violationSummary(JSONObject c) throws JSONException {
		JSONArray v = store.list("violations", c.optString("plateNum"));
		int points = 0, fee = 0;
		for (int i = 0; i < v.length(); i++) {
			points += v.getJSONObject(i).optInt("demeritPoint");
			fee += v.getJSONObject(i).optInt("chargeAmount");
		}
		return obj("CarId", c.optString("carID"), "isEffective", String.valueOf(TrafficApi.guarded(store, c.optString("plateNum"))),
				"errorMsg", "", "plateNum", c.optString("plateNum"),
				"logourl", c.optString("logourl"), "cityName", c.optString("cityName"), "engineNum", c.optString("engineNum"),
				"frameNum", c.optString("frameNum"), "totalDegree", String.valueOf(points), "offenceNum", String.valueOf(v.length()),
				"frameLen", c.optString("frameLen"), "engineLen", c.optString("engineLen"), "prePlateNum", c.optString("prePlateNum"),
				"offenceDay", "", "totalFee", String.valueOf(fee), "brand", c.optString("brand"), "updateTime", now());
	}

	JSONObject maintain(JSONObject c) throws JSONException {
		JSONObject m = copy(c.getJSONObject("maintain"));
		m.put("ModelID", c.optString("modelId"));
		m.put("Count", c.getJSONArray("records").length());
		// km to the next maintenance: the nearest next mileage (last done + interval, as the recommendation
		// counts it) of the projects that the records hold (of all while they hold none), less the current mileage
		int next = Integer.MAX_VALUE, first = Integer.MAX_VALUE;
		JSONArray types = store.list("cars", "maintainTypes");
		for (int i = 0; i < types.length(); i++) {
			JSONObject t = types.getJSONObject(i);
			int last = lastMile(c.getJSONArray("records"), t.optString("ProjectName"));
			first = Math.min(first, t.optInt("BYJGMile", 10000));
			if (last >= 0) {
				next = Math.min(next, last + t.optInt("BYJGMile", 10000));
			}
		}
		m.put("NextMaintenanMile", String.valueOf((next == Integer.MAX_VALUE ? first : next) - m.optInt("CurrentMile")));
		return m;
	}

	/** The mileage of the last record that includes the project (-1: none). */
	static int lastMile(JSONArray recs, String projectName) {
		int last = -1;
		for (int k = 0; k < recs.length(); k++) {
			if (includes(recs.optJSONObject(k), projectName)) {
				last = Math.max(last, recs.optJSONObject(k).optInt("LastMaintainMile"));
			}
		}
		return last;
	}

	JSONObject record(JSONObject c, Map<String, String> p, JSONObject r) throws JSONException {
		if (r == null) {
			r = obj("ID", store.newId(), "CarID", c.optString("carID"), "AddTime", now());
			c.getJSONArray("records").put(r);
		}
		// the app sends the project codes as "001|005"; its record list shows (and its edit form
		// preselects by) the project names, which it reads from MaintainProjectCode joined by "|"
		StringBuilder names = new StringBuilder();
		for (String code : p(p, "maintainType").split("\\|")) {
			JSONObject type = null;
			try {
				type = Store.find(store.list("cars", "maintainTypes"), "ProjectCode", String.valueOf(Integer.parseInt(code.trim())));
			} catch (NumberFormatException e) {
				// not a code
			}
			if (type != null) {
				names.append(names.length() == 0 ? "" : "|").append(type.optString("ProjectName"));
			}
		}
		r.put("LastMaintainDate", p(p, "lastMaintainDate"));
		r.put("LastMaintainMile", p(p, "lastMaintainMileage"));
		r.put("CurrentMaintainMile", p(p, "currentMile", "lastMaintainMileage"));
		r.put("Cost", p(p, "cost").length() == 0 ? "0" : p(p, "cost"));
		r.put("MaintainProjectCode", names.toString());
		r.put("MaintainProjectName", names.toString());
		r.put("Remark", p(p, "remark"));
		int mile = num(p, "currentMile", num(p, "lastMaintainMileage", 0));
		JSONObject m = c.getJSONObject("maintain");
		if (mile > m.optInt("CurrentMile")) {
			m.put("CurrentMile", mile);
			c.put("t_current_mile", String.valueOf(mile));
		}
		m.put("Status", "开启");
		m.put("Is_Active", true);
		return ok(obj("Integral", 0, "ID", r.optString("ID")));
	}

	@Override
	JSONObject handle(String name, Map<String, String> p) throws JSONException {
		switch (name) {
		case "s_http_new_car_info_cheak_save_car_info":
		case "traffic_GetUserSavedCarInfo":
		case "traffic_GetUserSavedCarInfo2":
		case "illegal_getCarList":
			return ok(userCars(p(p, "userID", "userId", "userid")));
		case "illegal_CheckSavedCarInfo": {
			JSONArray rows = userCars(p(p, "userID", "userId", "userid"));
			JSONArray bought = store.list("violations", "guarantee");
			for (int i = 0; i < rows.length(); i++) {
				JSONObject r = rows.getJSONObject(i);
				r.put("IsBuy", Store.find(bought, "carNum", r.optString("plateNum")) != null ? "true" : "false");
			}
			return ok(rows);
		}
		case "my_traffic_GetUserWeiZhangInfo": {
			JSONArray rows = userCars(p(p, "userID", "userId", "userid"));
			int count = 0, fine = 0, done = 0;
			for (int i = 0; i < rows.length(); i++) {
				JSONArray v = store.list("violations", rows.getJSONObject(i).optString("plateNum"));
				for (int k = 0; k < v.length(); k++) {
					count++;
					fine += v.getJSONObject(k).optInt("chargeAmount");
				}
			}
			JSONArray orders = Store.filter(store.list("violations", "orders"), "userID", p(p, "userID", "userId", "userid"));
			for (int i = 0; i < orders.length(); i++) {
				if ("已完成".equals(orders.getJSONObject(i).optString("orderStatus"))) {
					done += orders.getJSONObject(i).getJSONArray("orderDetail").length();
				}
			}
			return ok(obj("displayMsg", count == 0 ? "暂无违章" : "您有" + count + "条违章未处理", "totalFine", String.valueOf(fine),
					"handleCount", String.valueOf(done), "processRate", count + done == 0 ? "0" : String.valueOf(done * 100 / (count + done))));
		}
		case "s_http_new_car_info_save_car_info": {
			// a plate is a province character, a letter and five (new energy: six) letters or digits
			if (p(p, "carNum").length() >= 2 && !p(p, "carNum").matches("[\\u4e00-\\u9fa5][A-Z][A-Z0-9]{5,6}")) {
				return fail("车牌号格式不正确");
			}
			String id = p(p, "carId", "carID");
			if (id.length() == 0 || "-1".equals(id)) {
				return addCar(p, p(p, "carNum"));
			}
			JSONObject c = Store.find(cars(), "carID", id);
			if (c == null) {
				return fail("车辆不存在");
			}
			if (p(p, "carNum").length() < 2) {
				return fail("车牌号不能为空");
			}
			c.put("plateNum", p(p, "carNum"));
			c.put("prePlateNum", prefix(p(p, "city"), p(p, "carNum")));
			c.put("cityName", p(p, "city"));
			c.put("engineNum", p(p, "engineNum"));
			c.put("frameNum", p(p, "frameNum"));
			if (p(p, "modelId").length() > 0) {
				setModel(c, p(p, "modelId"));
			}
			return ok(obj("Integral", 0, "carID", id));
		}
		case "addCarInfo":
		case "updateCarInfo": {
			// the older add-car screens send the car as one JSON field and read "state": 1 done, 2 already there
			JSONObject car = new JSONObject(p(p, "carInfo").length() == 0 ? "{}" : p(p, "carInfo"));
			Map<String, String> q = new java.util.HashMap<String, String>(p);
			q.put("city", car.optString("city"));
			q.put("engineNum", car.optString("engineNo", car.optString("engineNumber")));
			q.put("frameNum", car.optString("frameNo", car.optString("frameNumber")));
			q.put("carNum", car.optString("plate", car.optString("carNum"))); // the subscription page sends carNum
			q.put("carId", car.optInt("id") > 0 ? String.valueOf(car.optInt("id")) : "");
			JSONObject r = handle("s_http_new_car_info_save_car_info", q);
			String state = r.optBoolean("success") ? "1" : "该车辆已添加".equals(r.optString("msg")) ? "2" : "0";
			r.put("data", obj("state", state));
			return r;
		}
		case "traffic_result_AddCarinfo":
			return addCar(p, p(p, "plateNum"));
		case "s_http_new_car_info_delete_car": {
			if (Store.remove(cars(), "carID", p(p, "carID")) == 0) {
				return fail("车辆不存在");
			}
			return ok(obj());
		}
		case "s_http_new_car_info_car_info": {
			JSONObject c = car(p);
			if (c == null) {
				return fail("车辆不存在");
			}
			return ok(obj("violation", violationSummary(c), "annual", counted(c),
					"maintain", maintain(c), "appraisement", c.optJSONObject("appraisement") == null ? obj() : c.getJSONObject("appraisement")));
		}
		case "s_http_new_car_info_get_IsActivity":
			return ok(false);
		case "s_http_new_car_info_get_check_reddot": {
			JSONObject c = car(p);
			if (c != null) {
				c.put("reddotIs", "false");
			}
			return ok(obj());
		}
		case "s_http_new_car_info_get_car_appraisement": {
			JSONObject c = car(p);
			if (c == null) {
				return fail("车辆不存在");
			}
			JSONObject m = Store.find(store.list("cars", "models"), "ModelID", p(p, "modelId").length() > 0 ? p(p, "modelId") : c.optString("modelId"));
			// the model's guide price ("11.99万", in ten thousands of yuan)
			double price = m == null ? 15.0 : Double.parseDouble(m.getJSONObject("details").getJSONObject("品牌内容").optString("指导价格").replace("万", ""));
			// the registration date given is the car's from now on
			if (p(p, "regDat").length() > 0) {
				c.put("upbrandTime", p(p, "regDat"));
			}
			// prices in ten thousands of yuan: 10% off a year's worth of 20,000 km, down to 20%
			double left = Math.max(0.2, 0.85 - num(p, "mile", 0) / 20000.0 * 0.1);
			JSONArray evals = new JSONArray();
			String[] conditions = { "excellent", "good", "normal" };
			for (int i = 0; i < conditions.length; i++) {
				double v = price * left * (1 - 0.05 * i);
				evals.put(obj("condition", conditions[i], "dealer_price", fmt(v * 0.92), "dealer_buy_price", fmt(v * 0.9),
						"dealer_low_buy_price", fmt(v * 0.86), "dealer_high_sold_price", fmt(v * 1.05),
						"dealer_low_sold_price", fmt(v), "individual_price", fmt(v * 0.95), "individual_low_sold_price", fmt(v * 0.93)));
			}
			JSONObject best = evals.getJSONObject(0);
			JSONObject a = obj("status", "1", "dealer_price", best.optString("dealer_price"),
					"dealer_buy_price", best.optString("dealer_buy_price"), "individual_price", best.optString("individual_price"));
			c.put("appraisement", a);
			JSONObject data = copy(a);
			data.put("error_msg", "");
			data.put("model_name", m == null ? c.optString("brand") : m.optString("SalesName"));
			data.put("model_price", fmt(price));
			data.put("eval_prices", evals);
			data.put("trends", new JSONArray().put(obj("month", today().substring(0, 7), "price", best.optString("dealer_price"))));
			return ok(data);
		}
		case "s_http_new_car_info_get_car_loan_url":
			return ok(obj("cl_link_url", "http://loans.example/activity/fastCarLoans/index.html"));
		case "new_car_info_vehicle_main": {
			JSONObject c = car(p);
			return c == null ? fail("车辆不存在") : ok(maintain(c));
		}
		case "CarInfor/GetCarBrandSeries":
		case "new_car_info_vehicle_main_activity": {
			JSONObject c = car(p);
			if (c == null) {
				return fail("车辆不存在");
			}
			JSONObject u = Store.find(store.list("users", "users"), "UserID", c.optString("userID"));
			return ok(obj("CarID", Integer.parseInt(c.optString("carID")), "ModelID", c.optString("modelId"), "Brand", c.optString("Brand"),
					"Logo", c.optString("logourl"), "Series", c.optString("Series"), "Phone", u == null ? "" : u.optString("Phone"),
					"CurrentMile", c.getJSONObject("maintain").optInt("CurrentMile"), "CarNumber", c.optString("plateNum")));
		}
		case "CarInfor/GetCarModelDetailAndroid": {
			JSONObject m = Store.find(store.list("cars", "models"), "ModelID", p(p, "modelID", "modelId"));
			if (m == null) {
				return fail("车型不存在");
			}
			// data holds only the model's groups: the detail page reads each of its keys as one
			return ok(m.optJSONObject("details") == null ? obj() : copy(m.getJSONObject("details")));
		}
		case "new_car_info_vehicle_main_activity_mes":
		case "CarInfor/GetCarMaintainRecord": {
			JSONObject c = car(p);
			if (c == null) {
				return fail("车辆不存在");
			}
			JSONArray recs = c.getJSONArray("records");
			int money = 0;
			for (int i = 0; i < recs.length(); i++) {
				money += recs.getJSONObject(i).optInt("Cost");
			}
			return ok(obj("TotalCount", recs.length(), "TotalMoney", money,
					"CarRecord", page(recs, num(p, "pIndex", 1), num(p, "pCount", 0))));
		}
		case "CarInforAction/DeleteCarMaintainRecord": {
			String id = p(p, "ID", "maintainRecordID", "id");
			JSONArray all = cars();
			for (int i = 0; i < all.length(); i++) {
				if (Store.remove(all.getJSONObject(i).getJSONArray("records"), "ID", id) > 0) {
					return ok(obj());
				}
			}
			return fail("记录不存在");
		}
		case "CarInfor/GetCarMaintainType":
			return ok(store.list("cars", "maintainTypes"));
		case "CarInforAction/AddCarMaintainRecord": {
			JSONObject c = car(p);
			return c == null ? fail("车辆不存在") : record(c, p, null);
		}
		case "CarInforAction/UpdateCarMaintainRecord": {
			String id = p(p, "ID", "maintainRecordID");
			JSONArray all = cars();
			for (int i = 0; i < all.length(); i++) {
				JSONObject r = Store.find(all.getJSONObject(i).getJSONArray("records"), "ID", id);
				if (r != null) {
					return record(all.getJSONObject(i), p, r);
				}
			}
			return fail("记录不存在");
		}
		case "new_car_info_vehicle_detall_mess": {
			JSONObject c = car(p);
			if (c == null) {
				return fail("车辆不存在");
			}
			JSONArray recs = c.getJSONArray("records");
			JSONObject type = Store.find(store.list("cars", "maintainTypes"), "ProjectCode", p(p, "projectCode"));
			String project = type == null ? "" : type.optString("ProjectName");
			for (int i = recs.length() - 1; i >= 0; i--) {
				JSONObject r = recs.getJSONObject(i);
				if (includes(r, project)) {
					// the cost as money with two decimals (the budget screen cuts them off)
					JSONObject budget = new JSONObject(r.toString());
					budget.put("Cost", String.format("%.2f", r.optDouble("Cost", 0)));
					return ok(budget);
				}
			}
			// no record of the project: the budget page reads ID "0" as none
			return ok(obj("ID", "0", "CarID", c.optString("carID"), "LastMaintainDate", "", "LastMaintainMile", "0",
					"CurrentMaintainMile", "0", "Cost", "0.00", "MaintainProjectCode", "", "Remark", ""));
		}
		case "new_car_info_vehicle_main_activity_recommend": {
			JSONObject c = car(p);
			int mile = num(p, "currentMile", c == null ? 0 : c.getJSONObject("maintain").optInt("CurrentMile"));
			JSONArray recs = c == null ? new JSONArray() : c.getJSONArray("records");
			int lastMaintained = 0;
			for (int i = 0; i < recs.length(); i++) {
				lastMaintained = Math.max(lastMaintained, recs.getJSONObject(i).optInt("LastMaintainMile"));
			}
			if (mile < lastMaintained) {
				return fail("当前里程数比上次维护里程数小");
			}
			// the mileage the user gives is the car's current mileage from now on
			if (c != null && p(p, "currentMile").length() > 0) {
				c.getJSONObject("maintain").put("CurrentMile", mile);
				c.put("t_current_mile", String.valueOf(mile));
			}
			JSONArray now = new JSONArray(), later = new JSONArray();
			JSONArray types = store.list("cars", "maintainTypes");
			for (int i = 0; i < types.length(); i++) {
				JSONObject t = types.getJSONObject(i);
				int every = t.optInt("BYJGMile", 10000);
				// the last time the project was done, from the saved records (0: never)
				int last = Math.max(0, lastMile(recs, t.optString("ProjectName")));
				JSONObject item = obj("ProjectCode", t.optString("ProjectCode"), "ProjectName", t.optString("ProjectName"),
						"BYJGMile", String.valueOf(every), "LastMile", String.valueOf(last), "NextMile", String.valueOf(last + every),
						"Recommend", "", "Type", "", "Tag", "");
				boolean due = last + every - mile <= 1000;
				item.put("Recommend", due ? "建议保养" : "暂不需要");
				item.put("Type", due ? "1" : "2");
				(due ? now : later).put(item);
			}
			return ok(obj("Type", new JSONArray().put(obj("Type", "本次建议保养", "recomList", now))
					.put(obj("Type", "下次保养", "recomList", later)), "msg", ""));
		}
		case "new_car_info_maintenance_brand":
			return ok(store.list("cars", "brands"));
		case "new_car_info_maintenance_brand_list": {
			JSONArray series = new JSONArray();
			JSONArray models = store.list("cars", "models");
			for (int i = 0; i < models.length(); i++) {
				JSONObject m = models.getJSONObject(i);
				if (m.optString("brand").equals(p(p, "brand")) && !series.toString().contains("\"" + m.optString("series") + "\"")) {
					series.put(m.optString("series"));
				}
			}
			return ok(series);
		}
		case "new_car_info_maintenance_brand_model_list": {
			JSONArray groups = new JSONArray();
			JSONArray models = store.list("cars", "models");
			for (int i = 0; i < models.length(); i++) {
				JSONObject m = models.getJSONObject(i);
				if (!m.optString("brand").equals(p(p, "brand")) || !m.optString("series").equals(p(p, "series"))) {
					continue;
				}
				JSONObject g = Store.find(groups, "Type", m.optString("Type"));
				if (g == null) {
					g = obj("Type", m.optString("Type"), "Name", new JSONArray());
					groups.put(g);
				}
				g.getJSONArray("Name").put(obj("ModelID", m.optString("ModelID"), "SalesName", m.optString("SalesName"),
						"Type", m.optString("Type")));
			}
			return ok(groups);
		}
		case "new_car_info_maintenance_brand_model_add":
		case "new_car_info_maintenance_brand_model_update": {
			JSONObject c = car(p);
			if (c == null) {
				return fail("车辆不存在");
			}
			setModel(c, p(p, "modelID", "modelId"));
			c.getJSONObject("annual").put("c_model_id", c.optString("modelId"));
			return ok(obj());
		}
		case "new_car_info_maintenance_brand_model_del": {
			JSONObject c = car(p);
			if (c == null) {
				return fail("车辆不存在");
			}
			setModel(c, "");
			return ok(obj());
		}
		case "CarInforAction/AddAnnualInspect":
		case "CarInforAction/UpdateAnnualInspect": {
			JSONObject c = car(p);
			if (c == null) {
				return fail("车辆不存在");
			}
			JSONObject a = c.getJSONObject("annual");
			setAnnual(a, p(p, "registeredDate"));
			c.put("upbrandTime", p(p, "registeredDate"));
			if (p(p, "remindTime").length() > 0) {
				a.put("c_remind_annual_date", p(p, "remindTime"));
			}
			return ok(obj("Integral", 0));
		}
		case "CarInforAction/DeleteAnnualInspect": {
			JSONObject c = car(p);
			if (c == null) {
				return fail("车辆不存在");
			}
			setAnnual(c.getJSONObject("annual"), "");
			return ok(obj());
		}
		case "CarInfor/GetAnnual_Rest": {
			JSONObject a = obj();
			setAnnual(a, p(p, "date"));
			return ok(a);
		}
		case "new_car_info_check_update_annual": {
			JSONObject c = car(p);
			return c == null ? fail("车辆不存在") : ok(counted(c));
		}
		case "CarInfor/GetCarAnnualInsurance":
		case "new_car_info_vehicle_main_activity_get_insurance": {
			JSONObject c = car(p);
			return c == null ? fail("车辆不存在") : ok(counted(c));
		}
		case "new_car_info_vehicle_main_activity_get_insurance_company":
			return ok(store.list("cars", "insuranceCompanies"));
		case "new_car_info_vehicle_main_activity_get_insurance_rest": {
			int rest = daysUntilNext(p(p, "date"), 1);
			return ok(obj("c_insurance_date_rest", String.valueOf(rest), "c_insurance_date_rest_rate", rate(rest, period(p(p, "date"), 1)),
					"c_remind_insurance_date", remindDate(p(p, "date"), 1)));
		}
		case "new_car_info_vehicle_main_activity_get_insurance_add":
		case "new_car_info_vehicle_main_activity_get_insurance_update": {
			JSONObject c = car(p);
			if (c == null) {
				return fail("车辆不存在");
			}
			JSONObject a = c.getJSONObject("annual");
			JSONObject company = Store.find(store.list("cars", "insuranceCompanies"), "c_id", p(p, "insuranceCompanyID"));
			a.put("c_name", p(p, "cName").length() > 0 ? p(p, "cName") : company == null ? "" : company.optString("c_name"));
			a.put("c_phone", p(p, "cPhone").length() > 0 ? p(p, "cPhone") : company == null ? "" : company.optString("c_phone"));
			if (p(p, "remindTime").length() > 0) {
				a.put("c_remind_insurance_date", p(p, "remindTime"));
			}
			setInsurance(a, p(p, "initDate"));
			return ok(obj("Integral", 0));
		}
		case "new_car_info_insurance_del": {
			JSONObject c = car(p);
			if (c == null) {
				return fail("车辆不存在");
			}
			JSONObject a = c.getJSONObject("annual");
			a.put("c_name", "");
			a.put("c_phone", "");
			a.remove("c_remind_insurance_date");
			setInsurance(a, "");
			return ok(obj());
		}
		case "CarInfor/GetStore4S":
		case "new_car_info_vehicle_main_activity_map": {
			JSONArray stores = store.list("cars", "stores");
			JSONArray brand = p(p, "brand").length() == 0 ? stores : Store.filter(stores, "Brand", p(p, "brand"));
			// the stores within 50 km of the place sent, nearest first, with their distance from it
			java.util.List<JSONObject> near = new java.util.ArrayList<JSONObject>();
			for (int i = 0; i < brand.length(); i++) {
				JSONObject o = copy(brand.getJSONObject(i));
				double km = km(p, obj("latitude", o.optString("Lat"), "longitude", o.optString("Lon")));
				o.put("Distance", String.valueOf(km));
				if (km <= 50) {
					near.add(o);
				}
			}
			return ok(page(nearest(near, "Distance"), num(p, "pIndex", 1), num(p, "pCount", 10)));
		}
		case "new_car_info_vehicle_main_activity_map2": {
			JSONArray all = store.list("cars", "merchants");
			java.util.List<JSONObject> near = new java.util.ArrayList<JSONObject>();
			// typeid -1 (or none) asks for every kind; like the 4S stores, the shops within 50 km, nearest first
			String type = p(p, "typeid");
			for (int i = 0; i < all.length(); i++) {
				if (type.length() == 0 || "-1".equals(type) || all.getJSONObject(i).optString("typeid").equals(type)) {
					JSONObject o = copy(all.getJSONObject(i));
					o.put("distance", km(p, o));
					if (o.optDouble("distance") <= 50) {
						near.add(o);
					}
				}
			}
			JSONArray r = nearest(near, "distance");
			int size = 10;
			int pages = Math.max(1, (r.length() + size - 1) / size);
			JSONObject data = obj("PageCount", pages, "list", page(r, num(p, "pageindex", 1), size).toString());
			return obj("code", 0, "msg", "", "success", true, "data", data.toString());
		}
		case "new_car_info_vehicle_get_customer_detail": {
			JSONObject m = Store.find(store.list("cars", "merchants"), "id", p(p, "id"));
			if (m == null) {
				return fail("商家不存在");
			}
			// the store page reads whether the user keeps it
			JSONObject o = copy(m);
			o.put("state", isKept(p(p, "userID", "userid"), m.optString("id")) ? 1 : 0);
			return ok(o);
		}
		case "new_car_info_vehicle_main_activity_map_collect_action":
		case "new_car_info_vehicle_main_activity_map_collect":
		case "new_car_info_vehicle_main_activity_company_collect": {
			// act: "add" / "del"; without act the call asks whether the merchant is kept.
			JSONArray kept = store.list("cars", "collected");
			String key = p(p, "userID", "userid") + ":" + p(p, "type") + ":" + p(p, "id");
			JSONObject k = Store.find(kept, "key", key);
			String act = p(p, "act");
			if ("add".equals(act) || "1".equals(act)) {
				if (k == null) {
					kept.put(obj("key", key, "userID", p(p, "userID", "userid"), "type", p(p, "type"), "id", p(p, "id"), "addtime", now()));
				}
			} else if (act.length() > 0) {
				Store.remove(kept, "key", key);
			}
			JSONObject m = Store.find(store.list("cars", "merchants"), "id", p(p, "id"));
			boolean isKept = Store.find(kept, "key", key) != null;
			JSONObject data = obj("state", isKept ? 1 : 0, "id", p(p, "id"), "storephone", m == null ? "" : m.optString("storephone"));
			JSONObject r = ok(data);
			if (act.length() == 0 && name.endsWith("map_collect")) {
				r.put("success", isKept);
			}
			return r;
		}
		case "Nearby/GetAllTypeList": {
			JSONArray types = store.list("cars", "nearbyTypes");
			JSONObject r = ok(types);
			r.put("Count", types.length());
			return r;
		}
		case "RequestO2OMerchantCancelCollect": {
			// removes a kept merchant of the user, whatever its kind
			JSONArray kept = store.list("cars", "collected");
			int n = 0;
			for (int i = kept.length() - 1; i >= 0; i--) {
				JSONObject k = kept.getJSONObject(i);
				if (k.optString("userID").equals(p(p, "userID")) && k.optString("id").equals(p(p, "id"))) {
					kept.remove(i);
					n++;
				}
			}
			return n == 0 ? fail("未收藏") : o2o(obj());
		}
		case "new_car_info_vehicle_main_activity_use_count":
			return ok(obj());
		case "CarInfor/GetCustomerList": {
			JSONArray kept = Store.filter(store.list("cars", "collected"), "userID", p(p, "userID", "userid"));
			JSONArray r = new JSONArray();
			for (int i = 0; i < kept.length(); i++) {
				JSONObject m = Store.find(store.list("cars", "merchants"), "id", kept.getJSONObject(i).optString("id"));
				if (m != null) {
					JSONObject o = copy(m);
					o.put("addtime", kept.getJSONObject(i).optString("addtime"));
					r.put(o);
				}
			}
			return ok(page(r, num(p, "pIndex", 1), num(p, "pCount", 10)));
		}
		// O2O merchant screens (map.O2OActivity, O2OSearchActivity, O2OMerchantActivity,
		// O2OMerchantInfoActivity): answers with code 0, as those screens read it.
		case "RequestO2OMerchantCollect": {
			String user = p(p, "userID", "userid", "userId");
			JSONArray kept = store.list("cars", "collected");
			if (Store.find(store.list("cars", "merchants"), "id", p(p, "id")) == null) {
				return fail("商家不存在");
			}
			if (!isKept(user, p(p, "id"))) {
				kept.put(obj("key", user + ":o2o:" + p(p, "id"), "userID", user, "type", "o2o", "id", p(p, "id"), "addtime", now()));
			}
			return o2o(obj("state", 1));
		}
		// older insurance page (function.InsuranceActivity): its advert and the insurers' products
		case "requestInsuranceAd":
			return o2o(store.list("cars", "insuranceAds"));
		case "requestInsuranceInfo":
			return o2o(store.list("cars", "insuranceProducts"));
		case "requestCarTypes": {
			// the car type choice counts code 0 as done; its type (1..5) comes as pageIndex
			JSONArray r = Store.filter(store.list("cars", "carTypes"), "type", p(p, "pageIndex"));
			return o2o(r);
		}
		case "requestO2OTypes":
			return o2o(obj("mercharntsList", store.list("cars", "o2oBrands"), "typelist", store.list("cars", "o2oTypes")));
		case "requestO2OList":
		case "requestO2OSearch": {
			String typeId = p(p, "typeId");
			String sellerId = p(p, "sellerId");
			String key = p(p, "keyword");
			JSONArray all = store.list("cars", "merchants");
			java.util.List<JSONObject> found = new java.util.ArrayList<JSONObject>();
			for (int i = 0; i < all.length(); i++) {
				JSONObject m = all.getJSONObject(i);
				if (sellerId.length() > 0 && !"-1".equals(sellerId) && !sellerId.equals(m.optString("businessid"))) {
					continue;
				}
				if (typeId.length() > 0 && !"-1".equals(typeId) && !hasType(m.optString("id"), typeId)) {
					continue;
				}
				if (key.length() > 0 && !(m.optString("storename").contains(key) || m.optString("businessname").contains(key)
						|| m.optString("storeaddress").contains(key))) {
					continue;
				}
				JSONObject o = copy(m);
				o.put("distance", km(p, m));
				found.add(o);
			}
			java.util.Collections.sort(found, new java.util.Comparator<JSONObject>() {
				@Override
				public int compare(JSONObject a, JSONObject b) {
					return Double.compare(a.optDouble("distance"), b.optDouble("distance"));
				}
			});
			int size = 10;
			int index = Math.max(1, num(p, "pageIndex", 1));
			int pages = Math.max(1, (found.size() + size - 1) / size);
			JSONArray list = page(new JSONArray(found), index, size);
			return o2o(obj("count", found.size(), "PageIndex", index, "PageCount", pages, "list", list));
		}
		case "requestMerchantInfo": {
			JSONObject m = Store.find(store.list("cars", "merchants"), "id", p(p, "merchantId"));
			if (m == null) {
				return fail("商家不存在");
			}
			JSONObject o = copy(m);
			o.put("state", isKept(p(p, "userId"), m.optString("id")) ? 1 : 0);
			o.put("typeList", Store.filter(store.list("cars", "merchantServices"), "storeId", m.optString("id")));
			return o2o(o);
		}
		case "requestMerchantDetail": {
			JSONObject m = Store.find(store.list("cars", "merchants"), "id", p(p, "storeId"));
			JSONObject brand = Store.find(store.list("cars", "o2oBrands"), "id", p(p, "merchantId"));
			JSONObject service = null;
			JSONArray types = store.list("cars", "merchantServices");
			for (int i = 0; service == null && i < types.length(); i++) {
				service = Store.find(types.getJSONObject(i).optJSONArray("serviceList"), "id", p(p, "serviceId"));
			}
			if (m == null || brand == null || service == null) {
				return fail("服务不存在");
			}
			return o2o(obj("Businessinfo", m, "mechante", brand, "serviceInfo", service));
		}
		}
		return null;
	}

	/** The places sorted by their distance (under key), nearest first. */
	static JSONArray nearest(java.util.List<JSONObject> places, final String key) {
		java.util.Collections.sort(places, new java.util.Comparator<JSONObject>() {
			@Override
			public int compare(JSONObject a, JSONObject b) {
				return Double.compare(a.optDouble(key), b.optDouble(key));
			}
		});
		return new JSONArray(places);
	}

	/** The envelope of the O2O merchant answers: code 0 for success. */
	static JSONObject o2o(Object data) throws JSONException {
		JSONObject r = ok(data);
		r.put("code", 0);
		return r;
	}

	/** Whether the user keeps the merchant (any kind of keeping). */
	boolean isKept(String user, String id) throws JSONException {
		JSONArray kept = store.list("cars", "collected");
		for (int i = 0; i < kept.length(); i++) {
			JSONObject k = kept.getJSONObject(i);
			if (k.optString("userID").equals(user) && k.optString("id").equals(id)) {
				return true;
			}
		}
		return false;
	}

	/** Whether the merchant offers a service of the kind (a kind or one of its sub-kinds). */
	boolean hasType(String storeId, String typeId) throws JSONException {
		JSONArray types = Store.filter(store.list("cars", "merchantServices"), "storeId", storeId);
		for (int i = 0; i < types.length(); i++) {
			JSONObject t = types.getJSONObject(i);
			if (typeId.equals(t.optString("id")) || typeId.equals(t.optString("parentid"))) {
				return true;
			}
		}
		return false;
	}

	/** Distance in km (one decimal) from the asked position to the merchant; the seed's when none is given. */
	static double km(Map<String, String> p, JSONObject m) {
		try {
			double lat1 = Double.parseDouble(p.get("latitude"));
			double lon1 = Double.parseDouble(p.get("longitude"));
			double lat2 = Double.parseDouble(m.optString("latitude"));
			double lon2 = Double.parseDouble(m.optString("longitude"));
			double dLat = Math.toRadians(lat2 - lat1);
			double dLon = Math.toRadians(lon2 - lon1);
			double a = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(Math.toRadians(lat1))
					* Math.cos(Math.toRadians(lat2)) * Math.sin(dLon / 2) * Math.sin(dLon / 2);
			double d = 6371.0 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
			return Math.round(d * 10) / 10.0;
		} catch (Exception e) {
			return m.optDouble("distance", 0);
		}
	}
}
