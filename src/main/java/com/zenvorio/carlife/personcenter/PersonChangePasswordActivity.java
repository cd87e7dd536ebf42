/*
 * Shows the change-password layout without a title bar and adds no behaviour of its own.
 */
package com.zenvorio.carlife.personcenter;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;

import com.zenvorio.carlife.R;

public class PersonChangePasswordActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_person_change_password);
	}
}
