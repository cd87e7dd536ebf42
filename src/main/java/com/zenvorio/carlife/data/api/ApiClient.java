/*
 * Holds process-wide static state for the older screens: one Volley queue built from the
 * application context, one CarLifeApi around it under many aliases, a first-launch flag and lists
 * shared between screens. The static methods are thin wrappers. Each posts to a named endpoint
 * under CarLifeApi.DEFAULT_HOST through the api's handler, with the caller's map passed to
 * CarLifeApi.toParams under the key "params". All fields are set when the class is first used; if
 * BtboApp.applicationContext is still null at that moment, the queue is null and the api is built
 * with a null queue.
 */
package com.zenvorio.carlife.data.api;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.zenvorio.application.BtboApp;
import com.zenvorio.carlife.appinterface.HttpCallBackInterface;
import com.zenvorio.carlife.g.CarLifeApi;
import com.zenvorio.carlife.gson.O2OMercharntInfo;
import com.zenvorio.carlife.gson.O2OTypeInfo;
import com.zenvorio.carlife.gson.RentCityInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * What the older screens share: the request queue, the requester (CarLifeApi; its names api,
 * instance, requester, httpRequester, HttpRequester, O2ORequester, o2oRequester, o2ORequester and
 * o2o are the same object) and lists kept between screens.
 */
public class ApiClient {

	/**
	 * The app instance is fetched once, at class load, and never refreshed.
	 */
	public static BtboApp app = BtboApp.getInstance();

	/** The shared Volley queue; imageLoader and imageOptions are the same queue under other names. */
	public static RequestQueue requestQueue = BtboApp.applicationContext != null
			? Volley.newRequestQueue(BtboApp.applicationContext) : null;
	/**
	 * These aliases copy the reference taken at class load, so assigning a new value to
	 * requestQueue later would not change them.
	 */
	public static RequestQueue imageLoader = requestQueue;
	public static RequestQueue imageOptions = requestQueue;

	/**
	 * Static fields initialise from top to bottom, so the api gets whatever requestQueue held just
	 * above, null included.
	 */
	public static CarLifeApi api = new CarLifeApi(app, BtboApp.applicationContext, requestQueue);
	/**
	 * All these names copy the same reference; reassigning api later would leave them pointing at
	 * the first object.
	 */
	public static CarLifeApi instance = api;
	public static CarLifeApi requester = api;
	public static CarLifeApi httpRequester = api;
	public static CarLifeApi HttpRequester = api;
	public static CarLifeApi O2ORequester = api;
	public static CarLifeApi o2oRequester = api;
	public static CarLifeApi o2ORequester = api;
	public static CarLifeApi o2o = api;

	/** True on the first start of a new version (the guide is shown). */
	public static boolean firstLaunch = false;

	/**
	 * These lists are mutable and shared by every screen, so one screen's changes are seen by the
	 * others.
	 */
	public static List<RentCityInfo> cityList = new ArrayList<RentCityInfo>();
	public static List<O2OTypeInfo> typeInfos = new ArrayList<O2OTypeInfo>();
	public static List<O2OMercharntInfo> merchantInfos = new ArrayList<O2OMercharntInfo>();

	public static void checkPhone(Map<String, ?> params, HttpCallBackInterface callback) {
		// The wrappers below all follow this pattern and differ only in the endpoint name.
		api.handler().getRequestDataNew(CarLifeApi.DEFAULT_HOST + "checkPhone", CarLifeApi.toParams(new Object[] { "params", params }), callback);
	}

	public static void checkVerifyCode(Map<String, ?> params, HttpCallBackInterface callback) {
		api.handler().getRequestDataNew(CarLifeApi.DEFAULT_HOST + "checkVerifyCode", CarLifeApi.toParams(new Object[] { "params", params }), callback);
	}

	public static void getAccountInfo(Map<String, ?> params, HttpCallBackInterface callback) {
		api.handler().getRequestDataNew(CarLifeApi.DEFAULT_HOST + "getAccountInfo", CarLifeApi.toParams(new Object[] { "params", params }), callback);
	}

	public static void getInfo(Map<String, ?> params, HttpCallBackInterface callback) {
		api.handler().getRequestDataNew(CarLifeApi.DEFAULT_HOST + "getInfo", CarLifeApi.toParams(new Object[] { "params", params }), callback);
	}

	public static void getIntegrationList(Map<String, ?> params, HttpCallBackInterface callback) {
		api.handler().getRequestDataNew(CarLifeApi.DEFAULT_HOST + "getIntegrationList", CarLifeApi.toParams(new Object[] { "params", params }), callback);
	}

	public static void getScoreBalance(Map<String, ?> params, HttpCallBackInterface callback) {
		api.handler().getRequestDataNew(CarLifeApi.DEFAULT_HOST + "getScoreBalance", CarLifeApi.toParams(new Object[] { "params", params }), callback);
	}

	public static void modifyPassword(Map<String, ?> params, HttpCallBackInterface callback) {
		api.handler().getRequestDataNew(CarLifeApi.DEFAULT_HOST + "modifyPassword", CarLifeApi.toParams(new Object[] { "params", params }), callback);
	}

	public static void resetPassword(Map<String, ?> params, HttpCallBackInterface callback) {
		api.handler().getRequestDataNew(CarLifeApi.DEFAULT_HOST + "resetPassword", CarLifeApi.toParams(new Object[] { "params", params }), callback);
	}

	public static void sendVerifyCode(Map<String, ?> params) {
		// No callback is passed here, so the caller never hears how the request went.
		api.handler().getRequestDataNew(CarLifeApi.DEFAULT_HOST + "sendVerifyCode", CarLifeApi.toParams(new Object[] { "params", params }), null);
	}

	public static void updateUserInfo(Map<String, ?> params, HttpCallBackInterface callback) {
		api.handler().getRequestDataNew(CarLifeApi.DEFAULT_HOST + "updateUserInfo", CarLifeApi.toParams(new Object[] { "params", params }), callback);
	}
}
