/*
 * Shows a list of insurance companies fetched from the server and lets the user pick one. onCreate
 * sets up the views in init, then intData shows the loading dialog and sends a request. The
 * request's callback parses the JSON data array into mCompany, binds it to the list and dismisses
 * the dialog on every outcome. Tapping a row broadcasts that company's c_id, c_name and c_phone
 * and closes the screen. The add button opens CarInfoInsuranceCompanyAdd so the user can type a
 * company by hand.
 */
package com.zenvorio.carlife.vehicles;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListView;
import android.widget.Toast;

import com.zenvorio.activity.BaseActivity;
import com.zenvorio.application.BtboApp;
import com.zenvorio.carlife.R;
import com.zenvorio.carlife.appinterface.HttpCallBackInterface;
import com.zenvorio.carlife.dialog.LoadingDialog;
import com.zenvorio.carlife.gson.CarInsuranceCompany;
import com.zenvorio.carlife.http.HttpHandler;
import com.zenvorio.carlife.utils.NetworkUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CarInfoInsuranceCompany extends BaseActivity implements OnClickListener {
	private ListView areaList;
	private CompanyChoiceAdapter areaAdater;
	/**
	 * Filled only after a successful response. The item click listener reads rows from it by
	 * position, so it must be the same list the adapter was built with.
	 */
	private ArrayList<CarInsuranceCompany> mCompany;

	private Context mContext;

	private View mBack;

	private View mAdd;
	private LoadingDialog mDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature has to be called before setContentView, or Android throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_new_carinfo_insurance_company);

		mContext = this;

		// init must run before intData, because intData uses mDialog and areaList.
		init();
		intData();
	}

	private void init() {
		mDialog = new LoadingDialog(this);
		mDialog.dismiss();
		areaList = (ListView) findViewById(R.id.carinfo_insurance_company_mes);
		mAdd = findViewById(R.id.carinfo_insurance_company_add);
		mAdd.setOnClickListener(this);

		BtboApp.getInstance().addActivity2(this);

		mBack = findViewById(R.id.car_new_back_1);
		mBack.setOnClickListener(this);
	}

	private void intData() {
		// No parameters are added, so the request is sent with an empty map.
		Map<String, String> map = new HashMap<String, String>();
		mDialog.show();
		HttpHandler.getInstance(mContext).getRequestDataNew(
				getString(R.string.new_car_info_vehicle_main_activity_get_insurance_company),
				map, new HttpCallBackInterface() {

					@Override
					public void onSuccess(int code, Object object) {
						try {
							JSONObject jsonobject = new JSONObject(object.toString());
							// When success is false or missing, optBoolean returns false, so
							// nothing is bound and the list stays empty; the dialog is still
							// dismissed below.
							if (jsonobject.optBoolean("success")) {
								JSONArray jsonarray = jsonobject
										.getJSONArray("data");
								// Each successful response builds a new list that replaces any
								// earlier one.
								mCompany = new ArrayList<CarInsuranceCompany>();
								for (int i = 0; i < jsonarray.length(); i++) {
									JSONObject jsonobject1 = jsonarray
											.getJSONObject(i);
									CarInsuranceCompany mCom = new CarInsuranceCompany();
									// getString throws JSONException when a key is missing, which
									// skips all binding and jumps to the catch block.
									mCom.CarID = jsonobject1.getString("c_id");
									mCom.CarName = jsonobject1
											.getString("c_name");
									mCom.CarPhone = jsonobject1
											.getString("c_phone");
									mCompany.add(mCom);
								}
								areaAdater = new CompanyChoiceAdapter(mContext,
										mCompany);
								areaList.setAdapter(areaAdater);
								// The listener is attached only after the data arrives, so rows
								// can't be tapped before mCompany exists.
								areaList.setOnItemClickListener(new OnItemClickListener() {

											@Override
											public void onItemClick(
													AdapterView<?> parent,
													View view, int position,
													long id) {
												// When there is no network, a short toast is shown
												// (duration 0 is Toast.LENGTH_SHORT) and the screen
												// stays open.
												if (NetworkUtils.isNetworkAvailable(mContext)) {
													// CarInfoInsuranceCompanyAdd sends the same action
													// and extra keys, with c_id set to "-1" for a
													// company entered by hand.
													Intent i = new Intent(
															"btbo.car.new.info.insurance");

													i.putExtra(
															"c_id",
															mCompany.get(
																	position).CarID);
													i.putExtra(
															"c_name",
															mCompany.get(
																	position).CarName);
													i.putExtra(
															"c_phone",
															mCompany.get(
																	position).CarPhone);

													mContext.sendBroadcast(i);
													finish();
												} else {
													Toast.makeText(mContext,
															"网络异常 , 请检查网络",
															0).show();
												}
											}
										});
							}
							// Covers both the success and the success-false paths; the catch block
							// below covers a parse failure.
							mDialog.dismiss();
						} catch (JSONException e) {
							e.printStackTrace();
							mDialog.dismiss();
						}
					}

					@Override
					public void onFilare(Exception e) {
						// onFilare is the failure path; it only closes the loading dialog, leaving
						// the list empty with no message.
						mDialog.dismiss();
					}
				});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.carinfo_insurance_company_add:
			Intent intent = new Intent(this, CarInfoInsuranceCompanyAdd.class);
			startActivity(intent);
			// Slides the new screen in from the right as the current one leaves to the left.
			this.overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
			break;
		case R.id.car_new_back_1:
			this.finish();
			break;
		}
	}
}
