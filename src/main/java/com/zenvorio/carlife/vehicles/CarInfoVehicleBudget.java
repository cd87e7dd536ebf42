/*
 * Shows one maintenance project for a car from Intent extras: the car id, project code and name,
 * cycle, next mileage, current mileage and a tag. It then fetches the last maintenance record for
 * that car and project through HttpHandler. A response with ID "0" shows the mMain2 panel; any
 * other ID fills the mMain1 panel via SetMessage. The confirm button opens
 * CarInfoMantainModifyActivity and closes this screen. It passes type 2 with the fetched record's
 * fields when a record exists, and type 3 with only the project name otherwise.
 */
package com.zenvorio.carlife.vehicles;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenvorio.activity.BaseActivity;
import com.zenvorio.carlife.R;
import com.zenvorio.carlife.appinterface.HttpCallBackInterface;
import com.zenvorio.carlife.dialog.LoadingDialog;
import com.zenvorio.carlife.http.HttpHandler;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

public class CarInfoVehicleBudget extends BaseActivity implements OnClickListener {
	/**
	 * Written by the request callback and read by SetMessage and onClick; until a successful
	 * response its fields keep their initial values.
	 */
	private CarInfoBudget mBudget = new CarInfoBudget();
	private Context mContext;
	private LoadingDialog mDialog;
	private TextView mTitle, mDate, mMaintainMile, mCurrentMaintainMile, mCost,
			mMainCode,mCode,mBotTitle,mBotContent;
	private View mBack, mMain1, mMain2;
	private TextView mCurrentMile;
	private Button mConfirm;
	/**
	 * Set only in the success callback; it decides whether onClick sends type 2 with record fields
	 * or type 3.
	 */
	private Boolean haveMes = false;
	private String mCarId, projectCode, cycle, NextMile, projectName,
			currentMile ,tag ,projectName2;
	private ImageView boImage;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_vehicle_budget);
		mContext = this;
		// init must run first because the request callback writes into the views that init looks
		// up.
		init();
		intData();
	}

	private void init() {
		Intent it = getIntent();
		mCarId = it.getStringExtra("CarId");
		projectCode = it.getStringExtra("projectCode");
		cycle = it.getStringExtra("cycle");
		NextMile = it.getStringExtra("NextMile");
		projectName = it.getStringExtra("projectName");
		currentMile = it.getStringExtra("currentMile");
		tag = it.getStringExtra("tag");
		mMain1 = this.findViewById(R.id.carinfo_vehicle_budget_mian1);
		mMain2 = this.findViewById(R.id.carinfo_vehicle_budget_mian2);
		mBack = this.findViewById(R.id.view_back_person);
		mBack.setOnClickListener(this);
		mConfirm = (Button) this.findViewById(R.id.bt_maintain_modify_confirm);
		mConfirm.setOnClickListener(this);
		mCurrentMile = (TextView) this
				.findViewById(R.id.et_maintain_modify_mile);
		mTitle = (TextView) this.findViewById(R.id.carinfo_vehicle_budget_title1);
		mDate = (TextView) this.findViewById(R.id.carinfo_vehicle_budget_date);
		mMaintainMile = (TextView) this
				.findViewById(R.id.carinfo_vehicle_budget_last_mile);
		mCurrentMaintainMile = (TextView) this
				.findViewById(R.id.carinfo_vehicle_budget_current_mile);
		mCost = (TextView) this.findViewById(R.id.carinfo_vehicle_budget_cost);
		mMainCode = (TextView) this
				.findViewById(R.id.carinfo_vehicle_budget_main_code);
		mCode = (TextView) this.findViewById(R.id.carinfo_vehicle_budget_code);
		mBotTitle = (TextView) this.findViewById(R.id.carinfo_vehicle_budget_bot_title1);
		mBotContent = (TextView) this.findViewById(R.id.carinfo_vehicle_budget_bot_content);
		boImage = (ImageView) this.findViewById(R.id.carinfo_vehicle_budget_bot_img);
		mCurrentMile.setText(currentMile);
		try {
			// Removes the literal prefix from the project name for display; if the extra is
			// absent, the exception is swallowed and projectName2 stays null.
			projectName2 = projectName.replace("更换", "");
		} catch (Exception e) {
		}
		mTitle.setText(Html.fromHtml("根据记录最近一次更换<font color=#ff6600>"
				+ "“" + projectName2 + "”" + "</font>在"));
		mBotTitle.setText("官方保养手册给出保养周期为："+cycle+"Km");
		// When tag equals the literal checked here, the bottom text shows NextMile and the project
		// and the image is shown. Otherwise the bottom title is overwritten with advice text built
		// from projectName2, and both the content and the image are hidden.
		if ("急需".equals(tag)) {
			mBotContent.setText(Html.fromHtml("测算出您应该在<font color=#ff6600>" + NextMile + "Km</font>时“" + projectName + "”。"));
			boImage.setVisibility(View.VISIBLE);
		}else {
			mBotTitle.setText("官方保养手册给出保养建议为："+projectName2+"\n检查厚度及磨损情况，必要时更换"+projectName2+"。");
			mBotContent.setVisibility(View.GONE);
			boImage.setVisibility(View.GONE);
		}
		
	}

	private void intData() {
		mDialog = new LoadingDialog(this);
		Map<String, String> map = new HashMap<String, String>();
		// Request keys are "carID" and "projectCode", taken from the extras read in init.
		map.put("carID", mCarId);
		map.put("projectCode", projectCode);
		HttpHandler.getInstance(mContext).getRequestDataNew(
				getString(R.string.new_car_info_vehicle_detall_mess), map,
				new HttpCallBackInterface() {

					@Override
					public void onSuccess(int what, Object requst) {
						JSONObject json;
						try {
							json = new JSONObject(requst.toString());
							// A missing data field makes getString throw JSONException, which the
							// catch handles by logging and dismissing the dialog, leaving the
							// panels as laid out.
							if (json.optBoolean("success")) {
								JSONObject jsonobject = json
										.getJSONObject("data");
								mBudget.ID = jsonobject.getString("ID");
								mBudget.CarID = jsonobject.getString("CarID");
								mBudget.LastMaintainDate = jsonobject
										.getString("LastMaintainDate");
								mBudget.LastMaintainMile = jsonobject
										.getString("LastMaintainMile");
								mBudget.CurrentMaintainMile = jsonobject
										.getString("CurrentMaintainMile");
								mBudget.Cost = jsonobject.getString("Cost");
								mBudget.MaintainProjectCode = jsonobject
										.getString("MaintainProjectCode");
								mBudget.Remark = jsonobject.getString("Remark");
								// ID "0" marks that no record exists for this project, so the
								// second panel is shown instead of the record details.
								if (mBudget.ID.equals("0")) {
									haveMes = false;
									mMain1.setVisibility(View.GONE);
									mMain2.setVisibility(View.VISIBLE);
								} else {
									haveMes = true;
									SetMessage();
								}
								mDialog.dismiss();
							}
						} catch (JSONException e) {
							e.printStackTrace();
							mDialog.dismiss();
						}
					}

					@Override
					public void onFilare(Exception e) {
						mDialog.dismiss();
					}
				});
	}

	private void SetMessage() {
		mMain1.setVisibility(View.VISIBLE);
		mMain2.setVisibility(View.GONE);
		mDate.setText(mBudget.LastMaintainDate);
		mMaintainMile.setText(mBudget.LastMaintainMile + "Km");
		mCurrentMaintainMile.setText(mBudget.CurrentMaintainMile + "Km");
		// Drops the last three characters of Cost, so "350.00" is shown as "¥350"; Cost needs at
		// least three characters.
		mCost.setText("¥"+mBudget.Cost.substring(0, mBudget.Cost.length()-3));
		mMainCode.setText(projectName);

		String PorjectCode = mBudget.MaintainProjectCode ;
		try {
			// projectName is used as a regex and its first match is removed from the record's code
			// list. Any single leading or trailing '|' is then stripped, the first "||" is
			// collapsed, and the remaining '|' become line breaks. For example, "A|B|C" with
			// projectName "B" becomes "A||C", then "A|C", and finally "A" and "C" on separate
			// lines.
			Pattern p = Pattern.compile(projectName);
			PorjectCode = p.matcher(PorjectCode).replaceFirst("");
			Log.w("PorjectCode", PorjectCode+"----->");
			// An empty remainder hides mCode. The subSequence call below then throws on the empty
			// string, the catch swallows it, and the empty text is still set.
			if ("".equals(PorjectCode)) {
				mCode.setVisibility(View.GONE);
			}
			if ("|".equals(PorjectCode.subSequence(0, 1))) {
				PorjectCode = PorjectCode.substring(1);
			}
			if ("|".equals(PorjectCode.subSequence(PorjectCode.length()-1, PorjectCode.length()))) {
				PorjectCode = PorjectCode.substring(0,PorjectCode.length()-1);
			}
			// Only the first "||" is collapsed; a later one would leave an empty line after the
			// line-break replacement.
			if (PorjectCode.contains("||")){
				int i = PorjectCode.indexOf("||");
				PorjectCode = PorjectCode.substring(0, i)+PorjectCode.substring(i+1);
			}
			Log.w("PorjectCode", PorjectCode);
			if (PorjectCode.contains("|")) {
				PorjectCode = PorjectCode.replace("|", "\n");
			}
		}catch (Exception e){
			
		}
		
		mCode.setText(PorjectCode);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.view_back_person:
			finish();
			break;
		case R.id.bt_maintain_modify_confirm:
			
			Intent i = new Intent(mContext,CarInfoMantainModifyActivity.class);
			i.putExtra("currentMile", currentMile);
			i.putExtra("carID", mCarId);
			// Type 2 carries the fetched record for editing; type 3 carries only projectName as
			// the project code.
			if(haveMes){
				i.putExtra("type", 2);
				i.putExtra("LastMaintainDate", mBudget.LastMaintainDate);
				i.putExtra("MaintainProjectCode", mBudget.MaintainProjectCode);
				i.putExtra("maintainID", mBudget.ID);
				i.putExtra("Cost", mBudget.Cost);
				i.putExtra("LastMaintainMile", mBudget.LastMaintainMile);
				i.putExtra("remark", mBudget.Remark);
			}else{
				i.putExtra("type", 3);
				i.putExtra("MaintainProjectCode", projectName);
			}
			this.startActivityForResult(i, 1);
			// This screen finishes right after starting the editor, so it leaves the back stack.
			finish();
			break;
		}
	}

}
