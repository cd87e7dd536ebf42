/*
 * Keeps the chat account's id and password both in memory and in the "hx_account" preferences.
 * Setters write through to the preferences, and getters load lazily from them when the memory copy
 * is null. onInit must give the context before anything is saved or loaded; until then, setters
 * keep values only in memory. The static instance is whichever helper was constructed last.
 */
package com.zenvorio.carlife.huanxinkefu.com.easemob.applib.controller;

import android.content.Context;
import android.content.SharedPreferences;

import com.easemob.EMCallBack;
import com.easemob.chat.EMChatManager;

/**
 * Keeps the customer-service chat account (id and password) of the signed-in user. The last
 * helper created is the one getInstance returns (the application creates it at start).
 */
public class HXSDKHelper {

	/**
	 * Set by every constructor call, so a later helper replaces an earlier one.
	 */
	private static HXSDKHelper me;

	private Context appContext;
	private String hxId;
	private String password;

	public HXSDKHelper() {
		me = this;
	}

	public static HXSDKHelper getInstance() {
		return me;
	}

	public synchronized void onInit(Context context) {
		appContext = context;
	}

	public void setHXId(String hxId) {
		this.hxId = hxId;
		save("username", hxId);
	}

	public String getHXId() {
		// Reading the preferences needs the context, so before onInit this returns whatever is in
		// memory, possibly null.
		if (hxId == null && appContext != null) {
			hxId = prefs().getString("username", null);
		}
		return hxId;
	}

	public void setPassword(String password) {
		this.password = password;
		save("pwd", password);
	}

	public String getPassword() {
		if (password == null && appContext != null) {
			password = prefs().getString("pwd", null);
		}
		return password;
	}

	/**
	 * Signs out of the chat server and forgets the password; the callback, if any, hears success.
	 */
	public void logout(EMCallBack callback) {
		EMChatManager.getInstance().logout();
		// Storing null through putString removes the "pwd" entry, so later reads return null.
		setPassword(null);
		if (callback != null) {
			callback.onSuccess();
		}
	}

	private SharedPreferences prefs() {
		return appContext.getSharedPreferences("hx_account", Context.MODE_PRIVATE);
	}

	private void save(String key, String value) {
		if (appContext != null) {
			// commit writes synchronously on the calling thread.
			prefs().edit().putString(key, value).commit();
		}
	}
}
