package com.zenvorio.carlife;

import android.os.Handler;
import android.os.Message;

import cn.jpush.android.api.JPushInterface;

import java.util.Set;

/**
 * Sets the push tags that MainFragment.setTag sends (message 1003 with the tag set); the answer
 * goes to the fragment's tagsCallback.
 */
class JpushHandler extends Handler {

	static final int MSG_SET_TAGS = 1003;

	MainFragment fragment;

	JpushHandler(MainFragment fragment) {
		this.fragment = fragment;
	}

	@SuppressWarnings("unchecked")
	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		if (msg.what == MSG_SET_TAGS && fragment.context != null) {
			JPushInterface.setTags(fragment.context.getApplicationContext(), (Set<String>) msg.obj, fragment.tagsCallback);
		}
	}
}
