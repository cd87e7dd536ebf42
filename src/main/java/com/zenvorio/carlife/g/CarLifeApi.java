/*
 * Builds and sends the form requests of the older screens and turns each answer into a broadcast.
 * A call names its server method and lists name/value pairs. post flattens them with toParams,
 * adds the picked city when no city field is present, and sends them through the lazily built
 * handler. On the answer, succeeded picks the success or failure action, an OnAnswer hook may
 * store data or add extras, and the intent goes out with the body. Calls that take an
 * HttpCallBackInterface skip this path, so they get no city and no broadcast.
 */
package com.zenvorio.carlife.g;

import android.content.Context;
import android.content.Intent;

import com.android.volley.RequestQueue;
import com.google.gson.Gson;
import com.zenvorio.application.BtboApp;
import com.zenvorio.carlife.appinterface.HttpCallBackInterface;
import com.zenvorio.carlife.data.UserData;
import com.zenvorio.carlife.http.HttpHandler;
import com.zenvorio.carlife.model.CarInfo;
import com.zenvorio.carlife.object.PersonCenterInfo;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The requests of the older screens (reached through ApiClient). Every request goes through
 * HttpHandler (form POST to DEFAULT_HOST + method name, see PROTOCOL.md) with the arguments as
 * named fields (a Map argument gives its own fields, an object its JSON). The methods without a
 * callback hand the answer's body to the screens as a broadcast (extra "data"); the screens
 * listen for the action named at each method. A failed request sends the error action where the
 * screen listens for one.
 */
public class CarLifeApi {

	/**
	 * Most calls append their server method name to this base, so "login" is sent to DEFAULT_HOST
	 * + "login"; the calls that take a url use that url instead.
	 */
	public static final String DEFAULT_HOST = "http://api.carlife.example/";

	private BtboApp mApp;
	private Context mContext;
	private RequestQueue mQueue;
	/**
	 * Built on first use by handler() and kept for the life of this object.
	 */
	private HttpHandler mHandler;
	/**
	 * Set by setCity and added as the "city" field of requests sent through post; null means no
	 * city is added.
	 */
	private String mSelectedCity;

	public CarLifeApi(BtboApp app, Context context, RequestQueue queue) {
		mApp = app;
		mContext = context;
		mQueue = queue;
	}

	Context context() {
		// Once BtboApp.applicationContext is set it is preferred over the constructor's context,
		// so broadcasts and UserData reads go through it.
		return BtboApp.applicationContext != null ? BtboApp.applicationContext : mContext;
	}

	/**
	 * Synchronized, so two first calls from different threads still create one handler. With a
	 * queue from the constructor a new HttpHandler is made over it; without one, the handler that
	 * HttpHandler.getInstance returns is used.
	 */
	public synchronized HttpHandler handler() {
		if (mHandler == null) {
			mHandler = mQueue != null ? new HttpHandler(mApp, context(), mQueue) : HttpHandler.getInstance(context());
		}
		return mHandler;
	}

	/** News list of one kind (type 0..); answered by broadcast "com.zenvorio.get.zixun.<type + 1>". */
	public void request(Object type, Object pageIndex) {
		// The action suffix is the type plus one: type 0 gives com.zenvorio.get.zixun.1, type "2"
		// gives .3, and a type toInt cannot read counts as 0 and gives .1. A failed answer also
		// goes to this same action.
		broadcastOnAnswer("request", new Object[] { "type", type, "pageIndex", pageIndex },
				"com.zenvorio.get.zixun." + (toInt(type) + 1), "com.zenvorio.get.information.net.error");
	}

	public void requestInformation(Object type, Object pageIndex) {
		// Same fields and actions as request; only the server method name differs.
		broadcastOnAnswer("requestInformation", new Object[] { "type", type, "pageIndex", pageIndex },
				"com.zenvorio.get.zixun." + (toInt(type) + 1), "com.zenvorio.get.information.net.error");
	}

	/** Login with account (user name or e-mail) and password: "com.zenvorio.login.success" or "com.zenvorio.login.failed". */
	public void login(Object account, Object password, Object autoLogin) {
		// Unlike broadcastOnAnswer, a failed answer goes to com.zenvorio.login.failed. keepLogin
		// saves the user only on success, before the success broadcast leaves.
		post("login", new Object[] { "account", account, "password", password, "autoLogin", autoLogin },
				"com.zenvorio.login.success", "com.zenvorio.login.failed", "com.zenvorio.login.net.error", keepLogin);
	}

	/**
	 * Takes the city the user picked for the next requests; no request. Its callers catch the
	 * UnsupportedEncodingException of the city's URL encoding.
	 */
	public void setCity(Object city) throws UnsupportedEncodingException {
		// Null clears the city; any other object is kept as its toString text and sent as is in
		// later form fields, with no encoding here.
		mSelectedCity = city == null ? null : city.toString();
	}

	public void setSelectedCity(Object city) throws UnsupportedEncodingException {
		// Another name for setCity, with the same effect.
		setCity(city);
	}

	/** Drops the requests not answered yet. */
	public void cancelCouponInfo(Object userId) {
		handler().cacleNetRequest();
	}

	/**
	 * Refreshes the app's common data (the rental cities in the two forms their readers parse, the
	 * violation-city table) and notes when (UserData.getLastUpdateTime).
	 */
	public void refreshData() {
		// Sent straight to the handler with no fields at all: the picked city is not added, and no
		// broadcast goes out on an answer or on a failure.
		handler().getRequestDataNew(DEFAULT_HOST + "refreshData", new HashMap<String, String>(), new HttpCallBackInterface() {
			@Override
			public void onSuccess(int code, Object object) {
				UserData store = new UserData(context());
				try {
					// The answer must carry a data object with all three strings; a missing key
					// throws here.
					JSONObject data = new JSONObject(object.toString()).getJSONObject("data");
					store.saveRentCityInfo(data.getString("rentCityInfo"));
					store.saveRentCityJson(data.getString("rentCityJson"));
					store.SaveIllegalData(data.getString("illegalData"));
				} catch (Exception e) {
					// A parse failure returns before the time is saved, but strings already saved
					// stay: with rentCityInfo present and illegalData missing, the first two are
					// stored and the old update time remains.
					return;
				}
				// Reached only when all three strings were stored.
				store.saveLastUpdateTime(System.currentTimeMillis());
			}

			// A network failure is ignored: nothing is stored and no retry is made.
			@Override
			public void onFilare(Exception e) {
			}
		});
	}

	public void getSellerCollect(Object userId, Object pageIndex, Object longitude, Object latitude) {
		// The collect calls use the server method names a, b, h, q and u as they stand. None of
		// them has an error action, so a network failure sends nothing and the screen hears
		// nothing.
		broadcastOnAnswer("a", new Object[] { "userId", userId, "pageIndex", pageIndex, "longitude", longitude, "latitude", latitude }, "btbo.request.seller.collect.success", null);
	}

	public void getInformationCollect(Object userId, Object pageIndex) {
		broadcastOnAnswer("b", new Object[] { "userId", userId, "pageIndex", pageIndex }, "btbo.request.information.collect.success", null);
	}

	public void cancelInformationCollect(Object userId, Object id) {
		broadcastOnAnswer("h", new Object[] { "userId", userId, "id", id }, "btbo.request.illegal.information.cancel", null);
	}

	public void cancelSellerCollect(Object userId, Object id) {
		broadcastOnAnswer("q", new Object[] { "userId", userId, "id", id }, "btbo.request.o2o.merchant.cancel.collect.success", null);
	}

	public void getCouponInfo(Object userId) {
		broadcastOnAnswer("u", new Object[] { "userId", userId }, "btbo.request.coupon.info.success", null);
	}

	public void addCarInfo(Object carInfo) {
		// The car object becomes its Gson JSON in the carInfo field (a Map would be spread into
		// fields instead), beside the logged-in user's id. carState adds "state" to both success
		// and failure broadcasts, since both use the same action.
		broadcastOnAnswer("addCarInfo", carFields(carInfo), "com.zenvorio.add.car.info.success", "com.zenvorio.add.car.info.net.error", carState);
	}

	public void updateCarInfo(Object carInfo) {
		broadcastOnAnswer("updateCarInfo", carFields(carInfo), "com.zenvorio.update.car.info.success", "com.zenvorio.update.car.info.net.error", carState);
	}

	/** A car goes to the logged-in user. */
	private Object[] carFields(Object carInfo) {
		// The user id is read from UserData at call time, so it follows whoever is logged in when
		// the car is sent.
		return new Object[] { "carInfo", carInfo, "userId", new UserData(context()).GetPersonCenterInfo().UserID };
	}

	/**
	 * The add-car screens read the extra "state" (the answer's data.state: "1" saved, "2" the car is
	 * there already, else failed) beside "data".
	 */
	private final OnAnswer carState = new OnAnswer() {
		@Override
		public void onAnswer(String body, boolean succeeded, Intent broadcast) {
			JSONObject data = null;
			try {
				// A body that is not JSON, or has no data object, leaves data null.
				data = new JSONObject(body).optJSONObject("data");
			} catch (Exception e) {
			}
			// Missing data or state gives "0", and a numeric state is read as text, so
			// {"data":{"state":2}} gives "2".
			broadcast.putExtra("state", data == null ? "0" : data.optString("state", "0"));
		}
	};

	public void checkCarInfo(Object plate, Object frameNumber, Object engineNumber) {
		// A failed answer also goes to the ok action; the state.error action is sent only on a
		// network failure.
		broadcastOnAnswer("checkCarInfo", new Object[] { "plate", plate, "frameNumber", frameNumber, "engineNumber", engineNumber }, "com.zenvorio.request.car.info.is.error.state.ok", "com.zenvorio.request.car.info.is.error.state.error");
	}

	/** Its caller catches the UnsupportedEncodingException of the city's URL encoding. */
	public void bindRegistrationId(Object userId, Object city, Object registrationId) throws UnsupportedEncodingException {
		// With no actions, the request is sent and both its answer and any failure are dropped. A
		// null city is sent as an empty field, which also keeps the picked city out.
		broadcastOnAnswer("bindRegistrationId", new Object[] { "userId", userId, "city", city, "registrationId", registrationId }, null, null);
	}

	public void bindPhone(Object userId, Object phone) {
		broadcastOnAnswer("bindPhone", new Object[] { "userId", userId, "phone", phone }, null, null);
	}

	public void requestCouponInfo(Object userId) {
		broadcastOnAnswer("requestCouponInfo", new Object[] { "userId", userId }, "btbo.request.coupon.info.success", null);
	}

	public void checkPhoneExists(Object phone) {
		broadcastOnAnswer("checkPhoneExists", new Object[] { "phone", phone }, "btbo.check.phone.num.exist.success", null);
	}

	public void checkPhoneExist(Object phone) {
		broadcastOnAnswer("checkPhoneExist", new Object[] { "phone", phone }, "btbo.check.phone.num.exist.success", null);
	}

	public void collectInfo(Object userId, Object id) {
		broadcastOnAnswer("collectInfo", new Object[] { "userId", userId, "id", id }, "btbo.request.illegal.information.iscollect", null);
	}

	public void getAppHelp() {
		broadcastOnAnswer("getAppHelp", new Object[] {  }, "com.zenvorio.get.app.help.success", null);
	}

	public void getEarnScore(Object userId) {
		broadcastOnAnswer("getEarnScore", new Object[] { "userId", userId }, "com.zenvorio.get.earn.score.success", null);
	}

	/** The exchange record's receiver reads "state" (1: answered) and the answer's data array. */
	public void getPresentDuiHuan(Object userId) {
		// Sent without the picked city. The state extra is an int here (1 or 0), not the text that
		// the other hooks use.
		handler().getRequestDataNew(DEFAULT_HOST + "getPresentDuiHuan", toParams(new Object[] { "userId", userId }),
				new HttpCallBackInterface() {
					@Override
					public void onSuccess(int code, Object object) {
						String body = object.toString();
						Intent intent = new Intent("btbo.get.present.dui.huan.success");
						intent.putExtra("state", succeeded(code, body) ? 1 : 0);
						try {
							// data is kept as text: a data array arrives as its JSON text, and a
							// missing data or a body that is not JSON gives "".
							intent.putExtra("data", new JSONObject(body).optString("data"));
						} catch (Exception e) {
							intent.putExtra("data", "");
						}
						context().sendBroadcast(intent);
					}

					// A network failure sends no broadcast, so the exchange-record screen gets no
					// answer.
					@Override
					public void onFilare(Exception e) {
					}
				});
	}

	/**
	 * Both load overloads call the server method "load": this one sends key and pageIndex, the
	 * other sends no fields, and they broadcast different actions.
	 */
	public void load(Object key, Object pageIndex) {
		broadcastOnAnswer("load", new Object[] { "key", key, "pageIndex", pageIndex }, "btbo.request.information.search.success", "com.zenvorio.get.information.net.error");
	}

	public void load() {
		broadcastOnAnswer("load", new Object[] {  }, "btbo.request.second.hand.car.website.success", null);
	}

	/**
	 * The three third-party logins send the same fields and differ only in server method and
	 * actions. None of them saves the user, unlike qqLogin and weiboLogin, which run keepLogin.
	 */
	public void loginByQq(Object uid, Object token, Object type, Object versionCode, Object platformType, Object channel) {
		broadcastOnAnswer("loginByQq", new Object[] { "uid", uid, "token", token, "type", type, "versionCode", versionCode, "platformType", platformType, "channel", channel }, "com.zenvorio.login.by.qq.success", "com.zenvorio.qq.login.net.error");
	}

	public void loginBySina(Object uid, Object token, Object type, Object versionCode, Object platformType, Object channel) {
		broadcastOnAnswer("loginBySina", new Object[] { "uid", uid, "token", token, "type", type, "versionCode", versionCode, "platformType", platformType, "channel", channel }, "com.zenvorio.login.by.sina.success", "com.zenvorio.sina.login.net.error");
	}

	public void loginByWechat(Object uid, Object token, Object type, Object versionCode, Object platformType, Object channel) {
		broadcastOnAnswer("loginByWechat", new Object[] { "uid", uid, "token", token, "type", type, "versionCode", versionCode, "platformType", platformType, "channel", channel }, "com.zenvorio.login.by.wechat.success", "com.zenvorio.wechat.login.net.error");
	}

	public void qqLogin(Object userName, Object userId) {
		broadcastOnAnswer("qqLogin", new Object[] { "userName", userName, "userId", userId }, "com.zenvorio.login.success", "com.zenvorio.qq.login.net.error", keepLogin);
	}

	public void weiboLogin(Object userName, Object userId) {
		broadcastOnAnswer("weiboLogin", new Object[] { "userName", userName, "userId", userId }, "com.zenvorio.login.success", "com.zenvorio.sina.login.net.error", keepLogin);
	}

	public void register(Object phone, Object password) {
		// The first two register overloads use the failure action com.zenvorio.login.failed and
		// save the user through keepLogin, as login does. The six-field overload broadcasts
		// com.zenvorio.register.success for either outcome and saves nothing.
		post("register", new Object[] { "phone", phone, "password", password }, "com.zenvorio.login.success", "com.zenvorio.login.failed", "com.zenvorio.register.net.error", keepLogin);
	}

	public void register(Object userName, Object email, Object password) {
		post("register", new Object[] { "userName", userName, "email", email, "password", password }, "com.zenvorio.login.success", "com.zenvorio.login.failed", "com.zenvorio.register.net.error", keepLogin);
	}

	public void register(Object phone, Object password, Object autoLogin, Object versionCode, Object registerType, Object channel) {
		broadcastOnAnswer("register", new Object[] { "phone", phone, "password", password, "autoLogin", autoLogin, "versionCode", versionCode, "registerType", registerType, "channel", channel }, "com.zenvorio.register.success", "com.zenvorio.register.net.error");
	}

	public void checkName(Object name) {
		// checkName and checkEmail answer on com.auther.success and, on a network failure,
		// com.auther.error, the same actions that the third-party login listeners send.
		broadcastOnAnswer("checkName", new Object[] { "name", name }, "com.auther.success", "com.auther.error");
	}

	public void checkEmail(Object email) {
		broadcastOnAnswer("checkEmail", new Object[] { "email", email }, "com.auther.success", "com.auther.error");
	}

	public void queryIllegalInfo(Object carNumber, Object frameNumber, Object engineNumber, Object deviceId, Object userId, Object city) {
		// queryIllegalInfo and requestIllegalInfo send the same fields and actions to different
		// server methods. Since a city field is always present, a null city goes as "" and the
		// picked city is not added.
		broadcastOnAnswer("queryIllegalInfo", new Object[] { "carNumber", carNumber, "frameNumber", frameNumber, "engineNumber", engineNumber, "deviceId", deviceId, "userId", userId, "city", city }, "btbo.get.illegal.info.success", "btbo.get.illegal.info.error");
	}

	public void requestIllegalInfo(Object carNumber, Object frameNumber, Object engineNumber, Object deviceId, Object userId, Object city) {
		broadcastOnAnswer("requestIllegalInfo", new Object[] { "carNumber", carNumber, "frameNumber", frameNumber, "engineNumber", engineNumber, "deviceId", deviceId, "userId", userId, "city", city }, "btbo.get.illegal.info.success", "btbo.get.illegal.info.error");
	}

	public void refresh() {
		broadcastOnAnswer("refresh", new Object[] {  }, "btbo.request.score.refresh.intgal.success", null);
	}

	public void refreshCarList(Object userId) {
		// keepCars replaces BtboApp's car list before this broadcast goes out, so a receiver
		// reading getCarList sees the new rows.
		broadcastOnAnswer("refreshCarList", new Object[] { "userId", userId }, "com.zenvorio.get.car.info.success", null, keepCars);
	}

	public void refreshUserInfo(Object userId) {
		broadcastOnAnswer("refreshUserInfo", new Object[] { "userId", userId }, "com.zenvorio.refresh.integral.state", null);
	}

	public void sendSmsCode(Object phone, Object verifyCode) {
		broadcastOnAnswer("sendSmsCode", new Object[] { "phone", phone, "verifyCode", verifyCode }, null, null);
	}

	public void sendVerifyCode(Object phone, Object verifyCode) {
		broadcastOnAnswer("sendVerifyCode", new Object[] { "phone", phone, "verifyCode", verifyCode }, null, null);
	}

	public void setDingYue(Object carNumber, Object userId) {
		broadcastOnAnswer("setDingYue", new Object[] { "carNumber", carNumber, "userId", userId }, "btbo.set.ding.yue.success", null);
	}

	public void requestActivityInfo(Object channel) {
		broadcastOnAnswer("requestActivityInfo", new Object[] { "channel", channel }, "com.zenvorio.get.activity.info.success", null);
	}

	public void requestAppRecommendInfo() {
		broadcastOnAnswer("requestAppRecommendInfo", new Object[] {  }, "com.zenvorio.get.app.recommend.info.success", null);
	}

	public void requestBasicInfo(Object city) {
		broadcastWeather("requestBasicInfo", city);
	}

	public void requestCarInfo() {
		// The user id comes from UserData when the call is made.
		broadcastOnAnswer("requestCarInfo", new Object[] { "userId", new UserData(context()).GetPersonCenterInfo().UserID }, "com.zenvorio.get.car.info.success", null, keepCars);
	}

	public void requestCarTypes(Object city, Object area, Object pageIndex, Object time) {
		broadcastOnAnswer("requestCarTypes", new Object[] { "city", city, "area", area, "pageIndex", pageIndex, "time", time }, "btbo.request.car.type.choice.success", null);
	}

	public void requestCityInfo(Object city) {
		broadcastWeather("requestCityInfo", city);
	}

	/** A city's weather page: kept for UserData.getWeatherInfo, then broadcast as the basic info. */
	private void broadcastWeather(String method, Object city) {
		// The body is saved whether or not the answer succeeded, and before the broadcast goes
		// out. requestBasicInfo and requestCityInfo differ only in the server method name.
		broadcastOnAnswer(method, new Object[] { "city", city }, "com.zenvorio.get.main.basic.info.success", null, new OnAnswer() {
			@Override
			public void onAnswer(String body, boolean succeeded, Intent broadcast) {
				new UserData(context()).saveWeatherInfo(body);
			}
		});
	}

	public void requestCommonData() {
		// dataList replaces the text "data" extra with a string list, so these receivers read a
		// list and not the body.
		broadcastOnAnswer("requestCommonData", new Object[] {  }, "com.zenvorio.get.scroll.news.success", "com.zenvorio.get.scroll.news.net.error", dataList);
	}

	public void requestHomeData() {
		broadcastOnAnswer("requestHomeData", new Object[] {  }, "com.zenvorio.get.main.ad.info.success", null, dataList);
	}

	/** The older home reads "data" as a list: the JSON text of each item of the answer's data array. */
	private final OnAnswer dataList = new OnAnswer() {
		@Override
		public void onAnswer(String body, boolean succeeded, Intent broadcast) {
			ArrayList<String> items = new ArrayList<String>();
			try {
				// A body that is not JSON, or has no data array, throws here. Items read before
				// the throw stay, and with none the broadcast carries an empty list.
				JSONArray data = new JSONObject(body).getJSONArray("data");
				for (int i = 0; i < data.length(); i++) {
					items.add(data.getString(i));
				}
			} catch (Exception e) {
			}
			broadcast.putStringArrayListExtra("data", items);
		}
	};

	public void requestCompanyInfo() {
		broadcastOnAnswer("requestCompanyInfo", new Object[] {  }, "btbo.request.rent.company.info.success", null);
	}

	public void requestComparePrice(Object pageIndex, Object companyId, Object city, Object area, Object carName, Object time) {
		broadcastOnAnswer("requestComparePrice", new Object[] { "pageIndex", pageIndex, "companyId", companyId, "city", city, "area", area, "carName", carName, "time", time }, "btbo.request.rent.compare.price.success", null);
	}

	public void requestDrivingCoupon(Object city) {
		broadcastOnAnswer("requestDrivingCoupon", new Object[] { "city", city }, "btbo.request.driving.conpon.success", null);
	}

	public void requestDrivingInfo(Object id) {
		broadcastOnAnswer("requestDrivingInfo", new Object[] { "id", id }, "btbo.request.drivinginfo.success", null);
	}

	public void requestDrivingList(Object city, Object time) {
		broadcastOnAnswer("requestDrivingList", new Object[] { "city", city, "time", time }, "btbo.request.driving.success", null);
	}

	public void requestGiftList(Object userId) {
		broadcastOnAnswer("requestGiftList", new Object[] { "userId", userId }, "com.zenvorio.get.present.info.success", null);
	}

	public void requestIllegalOrderList(Object userId) {
		broadcastOnAnswer("requestIllegalOrderList", new Object[] { "userId", userId }, "btbo.request.illgal.order.list.success", null);
	}

	public void requestInsuranceAd() {
		broadcastOnAnswer("requestInsuranceAd", new Object[] {  }, "com.zenvorio.get.insurance.ad.info.success", null);
	}

	public void requestInsuranceInfo() {
		broadcastOnAnswer("requestInsuranceInfo", new Object[] {  }, "com.zenvorio.get.insurance.info.success", null);
	}

	public void requestMerchantDetail(Object serviceId, Object storeId, Object merchantId) {
		broadcastOnAnswer("requestMerchantDetail", new Object[] { "serviceId", serviceId, "storeId", storeId, "merchantId", merchantId }, "btbo.request.o2o.merchant.list.info.success", null);
	}

	public void requestMerchantInfo(Object merchantId, Object userId) {
		broadcastOnAnswer("requestMerchantInfo", new Object[] { "merchantId", merchantId, "userId", userId }, "btbo.request.o2o.merchant.info.success", null);
	}

	public void requestMyCoupons(Object userId, Object type) {
		broadcastOnAnswer("requestMyCoupons", new Object[] { "userId", userId, "type", type }, "btbo.request.my.user.coupon.success", null);
	}

	public void requestO2OList(Object longitude, Object latitude, Object pageIndex, Object typeId, Object sellerId) {
		broadcastOnAnswer("requestO2OList", new Object[] { "longitude", longitude, "latitude", latitude, "pageIndex", pageIndex, "typeId", typeId, "sellerId", sellerId }, "btbo.request.o2o.info.success", null);
	}

	public void requestO2OSearch(Object longitude, Object latitude, Object pageIndex, Object city, Object keyword) {
		broadcastOnAnswer("requestO2OSearch", new Object[] { "longitude", longitude, "latitude", latitude, "pageIndex", pageIndex, "city", city, "keyword", keyword }, "btbo.request.o2o.search.info.success", null);
	}

	public void requestO2OTypes() {
		broadcastOnAnswer("requestO2OTypes", new Object[] {  }, "btbo.request.o2o.type.info.success", null);
	}

	public void requestOrderInfo(Object orderId) {
		broadcastOnAnswer("requestOrderInfo", new Object[] { "orderId", orderId }, "btbo.request.illgal.order.info.success", null);
	}

	public void requestPartnerInfo() {
		broadcastOnAnswer("requestPartnerInfo", new Object[] {  }, "com.zenvorio.get.partner.info.success", null);
	}

	public void requestPayCount(Object userId) {
		broadcastOnAnswer("requestPayCount", new Object[] { "userId", userId }, "com.zenvorio.request.car.info.weizhang.pay.count", null);
	}

	public void requestPreferentialInfo(Object userId, Object deviceId, Object city) {
		broadcastOnAnswer("requestPreferentialInfo", new Object[] { "userId", userId, "deviceId", deviceId, "city", city }, "btbo.get.preferential.info.success", null);
	}

	public void requestRentCarCharge(Object rentTime, Object returnTime, Object rentCity, Object rentCityId, Object returnCity, Object returnCityId, Object rentStoreId, Object returnStoreId, Object carModelId, Object companyId, Object storeDiscount) {
		broadcastOnAnswer("requestRentCarCharge", new Object[] { "rentTime", rentTime, "returnTime", returnTime, "rentCity", rentCity, "rentCityId", rentCityId, "returnCity", returnCity, "returnCityId", returnCityId, "rentStoreId", rentStoreId, "returnStoreId", returnStoreId, "carModelId", carModelId, "companyId", companyId, "storeDiscount", storeDiscount }, "btbo.request.get.rent.car.charge.success", null);
	}

	public void requestRentCarChooseList(Object storeId, Object typeId, Object companyId, Object rentTime, Object returnTime) {
		broadcastOnAnswer("requestRentCarChooseList", new Object[] { "storeId", storeId, "typeId", typeId, "companyId", companyId, "rentTime", rentTime, "returnTime", returnTime }, "btbo.request.get.rent.car.choose.list.success", null);
	}

	public void requestRentCarTypes() {
		broadcastOnAnswer("requestRentCarTypes", new Object[] {  }, "btbo.request.get.rent.car.type.success", null);
	}

	public void requestRentMinPrice(Object city, Object area, Object date) {
		broadcastOnAnswer("requestRentMinPrice", new Object[] { "city", city, "area", area, "date", date }, "btbo.request.rent.min.price.success", null);
	}

	public void requestSecondHandCarBrands() {
		broadcastOnAnswer("requestSecondHandCarBrands", new Object[] {  }, "btbo.request.second.hand.car.brand.success", null);
	}

	public void requestSecondHandCarInfo(Object id) {
		broadcastOnAnswer("requestSecondHandCarInfo", new Object[] { "id", id }, "btbo.request.second.hand.car.info.success", null);
	}

	public void requestSecondHandCars(Object city, Object carType, Object price, Object mileage, Object year, Object sourceId, Object brand, Object keyword, Object pageIndex) {
		broadcastOnAnswer("requestSecondHandCars", new Object[] { "city", city, "carType", carType, "price", price, "mileage", mileage, "year", year, "sourceId", sourceId, "brand", brand, "keyword", keyword, "pageIndex", pageIndex }, "btbo.request.second.hand.car.success", null);
	}

	public void requestServiceList() {
		broadcastOnAnswer("requestServiceList", new Object[] {  }, "com.zenvorio.get.second.hand.info.success", null);
	}

	public void requestStoreComments(Object storeId) {
		broadcastOnAnswer("requestStoreComments", new Object[] { "storeId", storeId }, "btbo.request.get.rent.car.comment.success", null);
	}

	public void requestUserCoupon(Object userId, Object type) {
		broadcastOnAnswer("requestUserCoupon", new Object[] { "userId", userId, "type", type }, "btbo.request.my.user.coupon.success", null);
	}

	public void requestUserData(Object userId) {
		broadcastOnAnswer("requestUserData", new Object[] { "userId", userId }, "com.zenvorio.get.car.info.success", null, keepCars);
	}

	public void requestVerifyCode(Map<String, ?> params) {
		// The name "params" is never sent: the map's entries become the fields, so a map with
		// phone=x gives the single field phone=x, and null values become empty text.
		broadcastOnAnswer("requestVerifyCode", new Object[] { "params", params }, null, null);
	}

	public void syncCarInfo(Object userId) {
		// Unlike the other car-list calls, a network failure here sends
		// com.zenvorio.delete.car.info.net.error.
		broadcastOnAnswer("syncCarInfo", new Object[] { "userId", userId }, "com.zenvorio.get.car.info.success", "com.zenvorio.delete.car.info.net.error", keepCars);
	}

	/**
	 * The older car screens read the user's cars from BtboApp.getCarList() once
	 * "com.zenvorio.get.car.info.success" arrives: a successful answer's rows are kept there.
	 */
	private final OnAnswer keepCars = new OnAnswer() {
		@Override
		public void onAnswer(String body, boolean succeeded, Intent broadcast) {
			// A failed answer leaves the car list as it was, and the broadcast still goes out.
			if (!succeeded) {
				return;
			}
			// The list is built aside and handed over only after every row parses.
			ArrayList<CarInfo> cars = new ArrayList<CarInfo>();
			try {
				JSONArray data = new JSONObject(body).getJSONArray("data");
				for (int i = 0; i < data.length(); i++) {
					JSONObject row = data.getJSONObject(i);
					CarInfo car = new CarInfo();
					// optInt and optString give 0 and "" for missing keys, so a row without carID
					// keeps id 0. Several CarInfo fields are set in pairs from one value, so
					// readers of either name see the same data.
					car.id = row.optInt("carID");
					car.plate = car.carNumber = row.optString("plateNum");
					car.city = row.optString("cityName");
					car.carModel = row.optString("brand");
					car.engineNo = car.engineNumber = row.optString("engineNum");
					car.frameNo = car.frameNumber = row.optString("frameNum");
					car.registerDate = row.optString("upbrandTime");
					car.maintainDate = car.baoYangDate = car.remark = ""; // the rows have none
					car.subscribed = car.subscribeState = row.optInt("subscribed");
					cars.add(car);
				}
			} catch (Exception e) {
				// A parse failure in any row drops the whole list, rows read so far included, and
				// the old list stays in BtboApp.
				return;
			}
			BtboApp.getInstance().setCarList(cars);
		}
	};

	public void bind(Object userId, Object type, Object openId, Object name) {
		// bind and unbind share their actions and bindState, which turns the outcome into the text
		// state; a network failure sends only the net-error action.
		broadcastOnAnswer("bind", new Object[] { "userId", userId, "type", type, "openId", openId, "name", name }, "com.zenvorio.band.third.party.success", "com.zenvorio.band.third.party.info.net.error", bindState);
	}

	public void unbind(Object userId, Object type) {
		broadcastOnAnswer("unbind", new Object[] { "userId", userId, "type", type }, "com.zenvorio.band.third.party.success", "com.zenvorio.band.third.party.info.net.error", bindState);
	}

	/** The profile screens read "state" ("1" done, "0" not) and the answer's "msg". */
	private final OnAnswer bindState = new OnAnswer() {
		@Override
		public void onAnswer(String body, boolean succeeded, Intent broadcast) {
			// Built from succeeded, so {"success":false} gives "0" even with code 0.
			broadcast.putExtra("state", succeeded ? "1" : "0");
			try {
				// optString gives "" when msg is absent; a body that is not JSON leaves no msg
				// extra at all.
				broadcast.putExtra("msg", new JSONObject(body).optString("msg"));
			} catch (Exception e) {
			}
		}
	};

	public void updateOrderCoupon(Object orderId) {
		// updateOrderCoupon and updateOrderInfo broadcast the same action, so a receiver cannot
		// tell which call answered.
		broadcastOnAnswer("updateOrderCoupon", new Object[] { "orderId", orderId }, "btbo.request.my.user.coupon.update.success", null);
	}

	public void updateOrderInfo(Object orderId) {
		broadcastOnAnswer("updateOrderInfo", new Object[] { "orderId", orderId }, "btbo.request.my.user.coupon.update.success", null);
	}

	public void useCoupon(Object userId, Object couponId) {
		// The coupon id is sent as the text it was given; PayHandler passes it already turned into
		// text.
		broadcastOnAnswer("useCoupon", new Object[] { "userId", userId, "couponId", couponId }, "btbo.request.my.user.coupon.info.success", null);
	}

	public void updateUserCity(Object city, Object userId) {
		broadcastOnAnswer("updateUserCity", new Object[] { "city", city, "userId", userId }, null, null);
	}

	/** Its caller catches the UnsupportedEncodingException of the city's URL encoding. */
	public void uploadLocation(Object token, Object city, Object registrationId) throws UnsupportedEncodingException {
		// Sent like bindRegistrationId: there is no action, so the answer and any failure are
		// dropped.
		broadcastOnAnswer("uploadLocation", new Object[] { "token", token, "city", city, "registrationId", registrationId }, null, null);
	}

	public void bindPhone(Map<String, ?> params, HttpCallBackInterface callback) {
		// The callback calls from here on send the map's entries as fields, not a "params" field.
		// They hand the handler's answer straight to the callback, with no success check, no
		// picked city and no broadcast.
		handler().getRequestDataNew(DEFAULT_HOST + "bindPhone", toParams(new Object[] { "params", params }), callback);
	}

	public void cancelRentOrder(Map<String, ?> params, HttpCallBackInterface callback) {
		handler().getRequestDataNew(DEFAULT_HOST + "cancelRentOrder", toParams(new Object[] { "params", params }), callback);
	}

	public void checkPhoneRegistered(Map<String, ?> params, HttpCallBackInterface callback) {
		handler().getRequestDataNew(DEFAULT_HOST + "checkPhoneRegistered", toParams(new Object[] { "params", params }), callback);
	}

	public void deleteRentOrder(Map<String, ?> params, HttpCallBackInterface callback) {
		handler().getRequestDataNew(DEFAULT_HOST + "deleteRentOrder", toParams(new Object[] { "params", params }), callback);
	}

	public void fetchAboutItems(Map<String, ?> params, HttpCallBackInterface callback) {
		handler().getRequestDataNew(DEFAULT_HOST + "fetchAboutItems", toParams(new Object[] { "params", params }), callback);
	}

	public void fetchVersionUpdate(Map<String, ?> params, HttpCallBackInterface callback) {
		handler().getRequestDataNew(DEFAULT_HOST + "fetchVersionUpdate", toParams(new Object[] { "params", params }), callback);
	}

	public void fetchViolationInfo(String url, Map<String, ?> params, HttpCallBackInterface callback) {
		// The caller gives the full url, and DEFAULT_HOST is not added. The same holds for post,
		// postRequest, request, requestOilsInfo, requestOrderDetail and sendRequest.
		handler().getRequestDataNew(url, toParams(new Object[] { "params", params }), callback);
	}

	public void finishRentOrder(Map<String, ?> params, HttpCallBackInterface callback) {
		handler().getRequestDataNew(DEFAULT_HOST + "finishRentOrder", toParams(new Object[] { "params", params }), callback);
	}

	public void getRentList(Map<String, ?> params, Object type, HttpCallBackInterface callback) {
		// type is added after the map's entries, so it wins over a "type" entry in the map: a map
		// with type=1 and a type argument of 2 sends type=2.
		handler().getRequestDataNew(DEFAULT_HOST + "getRentList", toParams(new Object[] { "params", params, "type", type }), callback);
	}

	public void getRentOrderDetail(Map<String, ?> params, HttpCallBackInterface callback) {
		handler().getRequestDataNew(DEFAULT_HOST + "getRentOrderDetail", toParams(new Object[] { "params", params }), callback);
	}

	public void getStores(Map<String, ?> params, HttpCallBackInterface callback) {
		handler().getRequestDataNew(DEFAULT_HOST + "getStores", toParams(new Object[] { "params", params }), callback);
	}

	public void loadCarModels(Map<String, ?> params, HttpCallBackInterface callback) {
		handler().getRequestDataNew(DEFAULT_HOST + "loadCarModels", toParams(new Object[] { "params", params }), callback);
	}

	public void payRentOrder(Map<String, ?> params, HttpCallBackInterface callback) {
		handler().getRequestDataNew(DEFAULT_HOST + "payRentOrder", toParams(new Object[] { "params", params }), callback);
	}

	public void post(String url, Map<String, ?> params, HttpCallBackInterface callback) {
		handler().getRequestDataNew(url, toParams(new Object[] { "params", params }), callback);
	}

	public void post(String url, Map<String, ?> params, HttpCallBackInterface callback, RequestQueue queue) {
		handler().getRequestDataNew(url, toParams(new Object[] { "params", params }), callback);
	}

	public void postRequest(String url, Map<String, ?> params, HttpCallBackInterface callback) {
		handler().getRequestDataNew(url, toParams(new Object[] { "params", params }), callback);
	}

	public void request(String url, Map<String, ?> params, HttpCallBackInterface callback) {
		handler().getRequestDataNew(url, toParams(new Object[] { "params", params }), callback);
	}

	public void requestOilsInfo(Map<String, ?> params, String url, HttpCallBackInterface callback) {
		handler().getRequestDataNew(url, toParams(new Object[] { "params", params }), callback);
	}

	public void requestOrderDetail(Map<String, ?> params, String url, HttpCallBackInterface callback) {
		handler().getRequestDataNew(url, toParams(new Object[] { "params", params }), callback);
	}

	public void requestRentOrders(Map<String, ?> params, HttpCallBackInterface callback) {
		handler().getRequestDataNew(DEFAULT_HOST + "requestRentOrders", toParams(new Object[] { "params", params }), callback);
	}

	public void requestTopic(Map<String, ?> params, HttpCallBackInterface callback) {
		handler().getRequestDataNew(DEFAULT_HOST + "requestTopic", toParams(new Object[] { "params", params }), callback);
	}

	public void sendRequest(Map<String, ?> params, String url, HttpCallBackInterface callback) {
		handler().getRequestDataNew(url, toParams(new Object[] { "params", params }), callback);
	}

	public void updateUserInfo(Map<String, ?> params, HttpCallBackInterface callback) {
		handler().getRequestDataNew(DEFAULT_HOST + "updateUserInfo", toParams(new Object[] { "params", params }), callback);
	}

	/** What a call does with its answer before the broadcast goes out: keeps it, adds extras. */
	private interface OnAnswer {
		/**
		 * Called inside onSuccess before sendBroadcast, so extras put on the broadcast reach the
		 * receivers and data stored here is in place when they react. It runs on success and
		 * failure alike, with succeeded telling which, and never on a network failure or when the
		 * outcome has no action.
		 */
		void onAnswer(String body, boolean succeeded, Intent broadcast);
	}

	/**
	 * The older login and register screens read the logged-in user from UserData once
	 * "com.zenvorio.login.success" arrives: a successful answer's data is saved as the login screen saves it.
	 */
	private final OnAnswer keepLogin = new OnAnswer() {
		@Override
		public void onAnswer(String body, boolean succeeded, Intent broadcast) {
			// Failed answers save nothing, leaving the previous user and login flag in UserData.
			if (succeeded) {
				saveLogin(body);
			}
		}
	};

	private void saveLogin(String body) {
		try {
			// A body without a data object, or data without UserID, throws and nothing is saved;
			// the other fields default to "" when absent.
			JSONObject data = new JSONObject(body).getJSONObject("data");
			PersonCenterInfo info = new PersonCenterInfo();
			info.UserID = data.getString("UserID");
			info.UserName = data.optString("UserName");
			info.Email = data.optString("Email");
			info.Phone = data.optString("Phone");
			info.UserPortrait = data.optString("UserPortrait");
			info.NickName = data.optString("NickName");
			info.Integral = data.optString("Integral");
			UserData user = new UserData(context());
			user.SavePersonCenterInfo(info);
			// The login flag is set only after the profile is saved, so a reader that sees the
			// flag can read the profile.
			user.SaveIsAlreadyLogin(true);
		} catch (Exception e) {
		}
	}

	/** Sends the request and broadcasts the answer's body as action (extra "data"), or errorAction on failure. */
	private void broadcastOnAnswer(String method, Object[] params, String action, String errorAction) {
		broadcastOnAnswer(method, params, action, errorAction, null);
	}

	/** As broadcastOnAnswer, with onAnswer told of each answer before its broadcast goes out. */
	private void broadcastOnAnswer(String method, Object[] params, String action, String errorAction, OnAnswer onAnswer) {
		// The action doubles as the failure action, so receivers get both outcomes on one action
		// and must read "data" to tell them apart.
		post(method, params, action, action, errorAction, onAnswer);
	}

	/** As broadcastOnAnswer, with failAction when the answer says it did not succeed. */
	private void post(String method, Object[] params, final String action, final String failAction,
			final String errorAction, final OnAnswer onAnswer) {
		Map<String, String> fields = toParams(params);
		// A city field already present wins, even an empty one from a null argument;
		// checkName("x") with city c picked sends name=x and city=c.
		if (mSelectedCity != null && !fields.containsKey("city")) {
			fields.put("city", mSelectedCity);
		}
		handler().getRequestDataNew(DEFAULT_HOST + method, fields, new HttpCallBackInterface() {
			@Override
			public void onSuccess(int code, Object object) {
				String body = object.toString();
				// Success is decided from the body and code only; reaching onSuccess is not
				// enough.
				boolean ok = succeeded(code, body);
				String sent = ok ? action : failAction;
				// With no action for this outcome, nothing is sent and the hook is skipped as
				// well.
				if (sent != null) {
					Intent intent = new Intent(sent);
					intent.putExtra("data", body);
					if (onAnswer != null) {
						onAnswer.onAnswer(body, ok, intent);
					}
					context().sendBroadcast(intent);
				}
			}

			@Override
			public void onFilare(Exception e) {
				// A network failure sends a bare intent with no "data", and the hooks do not run.
				if (errorAction != null) {
					context().sendBroadcast(new Intent(errorAction));
				}
			}
		});
	}

	/** The older answers mark success with "success": true or code 0 / 1000. */
	private static boolean succeeded(int code, String body) {
		try {
			JSONObject json = new JSONObject(body);
			// A "success" key decides alone: {"success":false} fails even with code 1000, and
			// optBoolean also reads the text "true" as true.
			if (json.has("success")) {
				return json.optBoolean("success");
			}
		} catch (Exception e) {
		}
		// A body that is not JSON, or has no success key, falls back to the code: 0 or 1000
		// succeed, and anything else fails.
		return code == 0 || code == 1000;
	}

	/** Name/value pairs to form fields: a Map value gives its entries, an object its JSON. */
	public static Map<String, String> toParams(Object[] params) {
		Map<String, String> fields = new HashMap<String, String>();
		// Reads pairs: even indexes are names and the next item is the value. An odd last item has
		// no value and is dropped, and a later pair with the same name overwrites an earlier one.
		for (int i = 0; i + 1 < params.length; i += 2) {
			Object value = params[i + 1];
			if (value instanceof Map) {
				for (Map.Entry<?, ?> e : ((Map<?, ?>) value).entrySet()) {
					// Map entries are turned into text with String.valueOf, not Gson, and null
					// values become "".
					fields.put(String.valueOf(e.getKey()), e.getValue() == null ? "" : String.valueOf(e.getValue()));
				}
			} else {
				// Values that are not maps go through toText under their pair's name.
				fields.put(params[i].toString(), toText(value));
			}
		}
		return fields;
	}

	private static String toText(Object value) {
		// Null becomes empty text, so the field is still sent.
		if (value == null) {
			return "";
		}
		// Plain values keep their own text: 5 gives "5" and true gives "true".
		if (value instanceof CharSequence || value instanceof Number || value instanceof Boolean
				|| value instanceof Character) {
			return value.toString();
		}
		// Anything else is sent as its Gson JSON, so a list of 1 and 2 gives [1,2].
		return new Gson().toJson(value);
	}

	private static int toInt(Object value) {
		try {
			// Surrounding spaces are trimmed, so " 3 " gives 3, while "3.0", null and any other
			// non-integer give 0.
			return Integer.parseInt(String.valueOf(value).trim());
		} catch (Exception e) {
			return 0;
		}
	}
}
