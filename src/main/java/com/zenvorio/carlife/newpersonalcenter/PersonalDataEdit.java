/*
 * Shows the stored profile. The views are found once in onCreate but filled in onResume, so
 * returning from the phone change screen shows the newly stored number. The url extra, when
 * present, overrides the stored portrait on every resume.
 */
package com.zenvorio.carlife.newpersonalcenter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenvorio.carlife.R;
import com.zenvorio.carlife.data.UserData;
import com.zenvorio.carlife.object.PersonCenterInfo;
import com.zenvorio.carlife.utils.ImageLoader;

/**
 * 个人资料：显示头像（"url" 传入的头像地址，没有时用保存的头像）、昵称、手机号；
 * 点手机号一行打开更换手机号。
 */
public class PersonalDataEdit extends Activity implements View.OnClickListener {

	private ImageView avatarImage;
	private TextView nickNameText;
	private TextView phoneText;
	private String url;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_personal_data_edit);

		url = getIntent().getStringExtra("url");
		avatarImage = (ImageView) findViewById(R.id.personal_data_avatar);
		nickNameText = (TextView) findViewById(R.id.personal_data_nick_name);
		phoneText = (TextView) findViewById(R.id.personal_data_phone);
		findViewById(R.id.personal_data_back).setOnClickListener(this);
		findViewById(R.id.personal_data_phone_row).setOnClickListener(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		PersonCenterInfo info = new UserData(this).GetPersonCenterInfo();
		// A null nickname shows as empty text.
		nickNameText.setText(info.NickName == null ? "" : info.NickName);
		// The literal text "null" counts as a missing number, so it shows as unbound.
		if (TextUtils.isEmpty(info.Phone) || info.Phone.equals("null")) {
			phoneText.setText("未绑定");
		} else {
			phoneText.setText(info.Phone);
		}
		// A new ImageLoader is created and the avatar is loaded again on each resume.
		new ImageLoader().loadImage(TextUtils.isEmpty(url) ? info.UserPortrait : url, avatarImage);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.personal_data_back:
			finish();
			overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
			break;
		case R.id.personal_data_phone_row:
			// Unlike going back, this transition keeps the default animation.
			startActivity(new Intent(this, PersonUpdatePhoneActivity.class));
			break;
		default:
			break;
		}
	}
}
