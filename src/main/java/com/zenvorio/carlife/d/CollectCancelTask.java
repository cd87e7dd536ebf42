package com.zenvorio.carlife.d;

import android.content.Context;

import com.zenvorio.carlife.dialog.ShareNewDialog;

/**
 * 收藏列表里一条资讯的分享：以标题、链接和文字打开分享框。
 */
public class CollectCancelTask {

	Context context;
	String title;
	String url;
	String text;

	public CollectCancelTask(Context context, String title, String url, String text) {
		this.context = context;
		this.title = title;
		this.url = url;
		this.text = text;
	}

	public void a() {
		new ShareNewDialog(context, url, title, text, null, "资讯").ShowDialog();
	}
}
