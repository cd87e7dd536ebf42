/*
 * Shows a bottom dialog for editing a vehicle's current mileage, prefilled with the stored value
 * unless it is "0". While typing, the send label's color follows whether the field is empty, and
 * values above 1000000 are reset to that cap. Send checks the text with isNum and passes it as
 * message 51 to the static Handler on CarInfoVehicleNewActivity, then closes the dialog.
 */
package com.zenvorio.carlife.dialog;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.zenvorio.application.BtboApp;
import com.zenvorio.carlife.R;
import com.zenvorio.carlife.vehicles.CarInfoVehicleNewActivity;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class VehicleDialog {
	AlertDialog mDia;
	Context mContext;

	EditText mVehicleEdit;
	TextView mCancel;
	TextView mSend;
	BtboApp mApp;

	private String CurrentMile;

	public String getCurrentMile() {
		return CurrentMile;
	}

	public void setCurrentMile(String currentMile) {
		CurrentMile = currentMile;
	}

	public VehicleDialog(BtboApp app, Context context, String CurrentMile) {
		mApp = app;
		mContext = context;
		this.CurrentMile = CurrentMile;
	}

	public void ShowDialog() {
		mDia = new AlertDialog.Builder(mContext).create();
		View mView = LayoutInflater.from(mContext).inflate(
				R.layout.layout_vehicle, null);
		mDia.show();
		mDia.setContentView(mView);
		mDia.setCancelable(true);
		mDia.setCanceledOnTouchOutside(true);
		// AlertDialog sets this flag when it sees no editable view; clearing it lets the soft
		// keyboard open for the mileage field.
		mDia.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM); 

		Window win = mDia.getWindow();

		int x = LayoutParams.MATCH_PARENT;
		int y = LayoutParams.WRAP_CONTENT;
		win.setBackgroundDrawableResource(R.color.transparent);
		win.setLayout(x, y);
		win.setGravity(Gravity.BOTTOM);

		mVehicleEdit = (EditText) mView.findViewById(R.id.layout_vehicle_edit);
		// This prefill runs before the watcher is attached, so it does not trigger the watcher,
		// which needs mSend and that is assigned only further down.
		if (!CurrentMile.equals("0")) {
			mVehicleEdit.setText(CurrentMile);
			mVehicleEdit.setSelection(CurrentMile.length());
		}
		mVehicleEdit.addTextChangedListener(new TextWatcher() {

			@Override
			@SuppressLint("ResourceAsColor")
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

				String content = mVehicleEdit.getText().toString();
				if (content.length() > 0) {
					mSend.setTextColor(0xFF00CAFF);
				} else {
					mSend.setTextColor(0xFF8A888E);
				}
				
			boolean overCap = false;
			try {
				// Values that are not yet numbers throw NumberFormatException and leave overCap
				// false, so no reset happens.
				overCap = !TextUtils.isEmpty(content.toString()) && Double.parseDouble(s.toString())>1000000;
			} catch (NumberFormatException e) {
				// Partial input such as "." or "-" is not a number yet.
			}
			if(overCap){
				Toast.makeText(mContext, "不能超过1000000Km", 0).show();	
				// The setText call triggers this watcher again, but 1000000 is not above the cap,
				// so it stops there; the selection 7 is the length of "1000000" and puts the
				// cursor at the end.
				mVehicleEdit.setText(String.valueOf(1000000));
				mVehicleEdit.setSelection(7);
			}		
				
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});

		mCancel = (TextView) mView.findViewById(R.id.text_dialog_cancel);
		mSend = (TextView) mView.findViewById(R.id.text_dialog_send);
		mSend.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				car();
			}
		});
		mCancel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				mDia.dismiss();
			}
		});
	}

	private void car() {
		if (!isNum(mVehicleEdit.getText().toString())) {
			mVehicleEdit.setText("");
			Toast.makeText(mContext, "请输入数字", Toast.LENGTH_SHORT).show();
			return;
		}

		Message msg = new Message();
		// Code 51 is the message the mileage handler receives; obj carries the raw text, not a
		// parsed number.
		msg.what = 51;
		msg.obj = mVehicleEdit.getText().toString();
		CarInfoVehicleNewActivity.mHandler.sendMessage(msg);
		mDia.dismiss();
	}

	public static boolean isNum(String perNumStr) {
		// Accepts an optional sign followed by digits with an optional fraction (e.g. "12",
		// "-3.5") or by a bare fraction (".5"); because the fraction alternative is optional, ""
		// and a lone "+" also match.
		String regexPerNum = "^[-+]?(([0-9]+)([.]([0-9]+))?|([.]([0-9]+))?)$";
		Pattern p = null;
		Matcher m = null;
		boolean b = false;
		p = Pattern.compile(regexPerNum);
		m = p.matcher(perNumStr);
		b = m.matches();
		return b;
	}
}
