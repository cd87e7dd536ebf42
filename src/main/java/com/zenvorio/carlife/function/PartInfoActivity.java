/*
 * Shows a PartInfo as a web page: its title and link are copied into the intent's "title" and
 * "url" extras before the web view base runs, and without a PART extra the intent goes on
 * unchanged.
 */
package com.zenvorio.carlife.function;

import android.os.Bundle;

import com.zenvorio.carlife.WebViewActivity;
import com.zenvorio.carlife.model.PartInfo;

/**
 * A second-hand service's page: the web view with the title and link of the PartInfo in extra
 * "PART".
 */
public class PartInfoActivity extends WebViewActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		PartInfo part = (PartInfo) getIntent().getSerializableExtra("PART");
		if (part != null) {
			getIntent().putExtra("title", part.title);
			getIntent().putExtra("url", part.link);
		}
		super.onCreate(savedInstanceState);
	}
}
