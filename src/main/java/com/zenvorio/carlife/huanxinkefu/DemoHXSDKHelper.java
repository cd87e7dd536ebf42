/*
 * Adds an in-memory contact map to HXSDKHelper and empties it whenever the account logs out.
 */
package com.zenvorio.carlife.huanxinkefu;

import com.easemob.EMCallBack;
import com.zenvorio.carlife.huanxinkefu.com.easemob.applib.controller.HXSDKHelper;
import com.zenvorio.carlife.huanxinkefu.domain.User;

import java.util.Map;

/**
 * The app's chat helper: the account of HXSDKHelper plus the contact list kept in memory.
 */
public class DemoHXSDKHelper extends HXSDKHelper {

	private Map<String, User> contactList;

	public Map<String, User> getContactList() {
		return contactList;
	}

	public void setContactList(Map<String, User> contactList) {
		this.contactList = contactList;
	}

	@Override
	public void logout(EMCallBack callback) {
		// The contacts are cleared before the server logout, so they are already gone by the time
		// the callback runs.
		setContactList(null);
		super.logout(callback);
	}
}
