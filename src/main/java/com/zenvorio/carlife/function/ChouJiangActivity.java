/*
 * Shows the activity_chou_jiang layout without a title bar and adds no other behavior.
 */
package com.zenvorio.carlife.function;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;

import com.zenvorio.carlife.R;

public class ChouJiangActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_chou_jiang);
	}	
}
