/*
 * Reuses WebViewActivity and only fills in the title and address it expects.
 */
package com.zenvorio.carlife.function;

import android.os.Bundle;

import com.zenvorio.carlife.WebViewActivity;

/**
 * The valuation page (平安估价) of the second-hand services screen: the web view with its title and address.
 */
public class InstallPriceActivity extends WebViewActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The extras are written before super.onCreate, because the parent reads them from the
		// intent during its own onCreate.
		getIntent().putExtra("title", "平安估价");
		getIntent().putExtra("url", "http://wap.pahaoche.example/guzhi/carModels.w");
		super.onCreate(savedInstanceState);
	}
}
