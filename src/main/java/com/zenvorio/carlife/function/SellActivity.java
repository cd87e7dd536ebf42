/*
 * Opens the sell page in the web view base by writing a fixed title and url into the intent's
 * extras.
 */
package com.zenvorio.carlife.function;

import android.os.Bundle;

import com.zenvorio.carlife.WebViewActivity;

/**
 * The sell-your-car page (平安卖车) of the second-hand services screen: the web view with its title and address.
 */
public class SellActivity extends WebViewActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The extras are written before super.onCreate so they are in the intent when it runs, and
		// they replace any the caller gave.
		getIntent().putExtra("title", "平安卖车");
		getIntent().putExtra("url", "http://wap.pahaoche.example/booking5.w");
		super.onCreate(savedInstanceState);
	}
}
