/*
 * Help screen of the personal centre: one click handler routes the four buttons to going back, the
 * help pages, the feedback form or the phone dialer.
 */
package com.zenvorio.carlife.huanxinkefu.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import com.zenvorio.carlife.R;
import com.zenvorio.carlife.function.HelpActivity;
import com.zenvorio.carlife.personcenter.AdviceActivity;

/**
 * 个人中心“帮助”：客服入口，可看常见问题、提交意见反馈或拨打客服电话
 */
public class OnlineCustomerSetting extends Activity implements View.OnClickListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_online_customer_setting);

		findViewById(R.id.online_customer_back).setOnClickListener(this);
		findViewById(R.id.online_customer_help).setOnClickListener(this);
		findViewById(R.id.online_customer_advice).setOnClickListener(this);
		findViewById(R.id.online_customer_phone).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.online_customer_back:
			finish();
			// Called right after finish, so the screen leaves by sliding out to the right.
			overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
			break;
		case R.id.online_customer_help:
			startActivity(new Intent(this, HelpActivity.class));
			break;
		case R.id.online_customer_advice:
			startActivity(new Intent(this, AdviceActivity.class));
			break;
		case R.id.online_customer_phone:
			// ACTION_DIAL opens the dialer with the number filled in and places no call, so it
			// needs no call permission.
			startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + getString(R.string.string_phone))));
			break;
		default:
			break;
		}
	}
}
