/*
 * Lets the user type an insurance company name and phone number that is not in the server list.
 * saveMess checks that both fields are non-empty. It then broadcasts them under the same action
 * and extra keys that CarInfoInsuranceCompany uses, with c_id fixed at "-1", and calls exit2 on
 * the application singleton.
 */
package com.zenvorio.carlife.vehicles;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.zenvorio.activity.BaseActivity;
import com.zenvorio.application.BtboApp;
import com.zenvorio.carlife.R;
import com.zenvorio.carlife.dialog.LoadingDialog;

public class CarInfoInsuranceCompanyAdd extends BaseActivity implements
		OnClickListener {
	private EditText mName;
	private EditText mPhone;

	private TextView mSave;
	private LoadingDialog mDialog;

	private View mBack;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_new_carinfo_insurance_company_add);
		mName = (EditText) findViewById(R.id.carinfo_company_name_ed);
		mPhone = (EditText) findViewById(R.id.carinfo_company_phone_ed);
		mSave = (TextView) findViewById(R.id.carinfo_company_save);

		mBack = findViewById(R.id.car_new_back_1);
		mBack.setOnClickListener(this);

		BtboApp.getInstance().addActivity2(this);

		mSave.setOnClickListener(this);
		mDialog = new LoadingDialog(this);
		mDialog.dismiss();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.carinfo_company_save:
			saveMess();
			break;
		case R.id.car_new_back_1:
			this.finish();
			break;
		}
	}

	private void saveMess() {
		// Only exactly empty text is rejected; whitespace-only input passes. The name is checked
		// first, so when both fields are empty only the name toast appears.
		if ("".equals(mName.getText().toString())) {
			Toast.makeText(getApplicationContext(), "保险公司不能为空", 0).show();
		} else if ("".equals(mPhone.getText().toString())) {
			Toast.makeText(getApplicationContext(), "电话不能为空", 0).show();
		} else {
			Intent i = new Intent(
					"btbo.car.new.info.insurance");

			// A fixed "-1" takes the place of the server c_id that list rows send.
			i.putExtra("c_id", "-1");
			i.putExtra("c_name", mName
					.getText().toString());
			i.putExtra("c_phone", mPhone
					.getText().toString());

			sendBroadcast(i);

			// The list screen calls finish after its broadcast, but this screen calls exit2 on the
			// same singleton that addActivity2 registered both screens with.
			BtboApp.getInstance().exit2();
		}
	}
}
