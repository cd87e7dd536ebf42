/*
 * Holds a page's title, url and text. start() shows ShareNewDialog with them, passing "" as the
 * fifth argument and this class's name as the last.
 */
package com.zenvorio.carlife.task;

import android.content.Context;

import com.zenvorio.carlife.dialog.ShareNewDialog;

/**
 * Shares a page (title, address, text): start() opens the share dialog.
 */
public class CollectCancelTask {

	Context context;
	String title;
	String url;
	String content;

	public CollectCancelTask(Context context, String title, String url, String content) {
		this.context = context;
		this.title = title;
		this.url = url;
		this.content = content;
	}

	public void start() {
		new ShareNewDialog(context, url, title, content, "", "CollectCancelTask").ShowDialog();
	}
}
