/*
 * Adds a new oil card: the user picks one of two companies with mode, enters the card number
 * twice, and the number is sent to the server. Each input has a watcher that strips spaces and
 * regroups the digits in fours while the user types, and the mode buttons reset both fields and
 * their length caps. On OK, the digits are checked for length and for matching between the two
 * fields, then a loading dialog is shown while addOilCard sends the request. On success it
 * broadcasts "com.zenvorio.oils.add_card", so an open card list reloads, and it closes after a
 * confirmation dialog.
 */
package com.zenvorio.carlife.newoilstwo;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.zenvorio.activity.BaseActivity;
import com.zenvorio.carlife.R;
import com.zenvorio.carlife.appinterface.HttpCallBackInterface;
import com.zenvorio.carlife.data.UserData;
import com.zenvorio.carlife.dialog.CarLifeDialog;
import com.zenvorio.carlife.dialog.LoadingDialog;
import com.zenvorio.carlife.http.HttpHandler;
import com.zenvorio.carlife.utils.Utils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

@SuppressLint("ShowToast")
public class OilsAddCardActivity extends BaseActivity implements View.OnClickListener
													{
	
	private ImageView mShiYouView,mShiHuaView;
	private int mode=1;//1 中石油  2 中石化
	private EditText mCardEdit,mCardAgainEdit;
	private CarLifeDialog mDialog;
	/**
	 * Loading dialog created on the first submit and reused; every response path of addOilCard
	 * dismisses it.
	 */
	private LoadingDialog mDialog2;
	/**
	 * Forwarded unchanged from the list screen to the add request.
	 */
	private String type;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_oils_add_card);
		type = getIntent().getStringExtra("type");
		initView();
	}
	private void initView(){
		mShiYouView =(ImageView) findViewById(R.id.zhong_shi_you);
		mShiHuaView =(ImageView) findViewById(R.id.zhong_shi_hua);
		this.findViewById(R.id.add_card_ok).setOnClickListener(this);
		this.findViewById(R.id.back_button).setOnClickListener(this);
		mShiYouView.setOnClickListener(this);
		mShiHuaView.setOnClickListener(this);
		mCardEdit = (EditText)findViewById(R.id.input_oil_card_edit);
		mCardAgainEdit = (EditText)findViewById(R.id.input_oil_card_again_edit);
		mCardEdit.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				//得到字符串
				StringBuffer str = new StringBuffer(s.toString().trim().replaceAll(" ", ""));
				//去掉空格
				if (!mStrEditCarPai1.equals(str.toString())) {
					// setText below fires this watcher again; the new text strips to the value
					// just stored, so the second call does nothing and the recursion stops.
					mStrEditCarPai1=str.toString();
					// This inserts a space after every fourth digit, each index counting spaces
					// already added; for example, 16 digits become "1234 5678 9012 3456" (19
					// chars), and 19 digits also pass the last check to give 23 chars.
					if( str.length() > 4 ) {
						str.insert(4, " ");
					}
					if( str.length() > 9 ) {
						str.insert(9, " ");
					}
					if( str.length() > 14 ) {
						str.insert(14, " ");
					}
					if( str.length() > 19 ) {
						str.insert(19, " ");
					}
					final  String  finalStr=str.toString();
					// Called from afterTextChanged on the UI thread, so runOnUiThread runs the
					// Runnable at once, inside this callback.
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							if (null!=finalStr) {
								mCardEdit.setText(finalStr);
								mCardEdit.setSelection(finalStr.length());								
							}
						}
					});
				}
			}
		});
		// Same formatting for the repeat field, tracked separately in mStrEditCarPai2 so each
		// field's guard only sees its own text.
		mCardAgainEdit.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				//得到字符串
				StringBuffer str = new StringBuffer(s.toString().trim().replaceAll(" ", ""));
				//去掉空格
				if (!mStrEditCarPai2.equals(str.toString())) {
					mStrEditCarPai2=str.toString();
					if( str.length() > 4 ) {
						str.insert(4, " ");
					}
					if( str.length() > 9 ) {
						str.insert(9, " ");
					}
					if( str.length() > 14 ) {
						str.insert(14, " ");
					}
					if( str.length() > 19 ) {
						str.insert(19, " ");
					}
					final  String  finalStr=str.toString();
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							if (null!=finalStr) {
								mCardAgainEdit.setText(finalStr);
								mCardAgainEdit.setSelection(finalStr.length());								
							}
						}
					});
				}
			}
		});
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.back_button://返回
			finish();
			break;
		case R.id.zhong_shi_you:
			// Only a real switch of mode clears both fields; tapping the selected company again
			// keeps what was typed.
			if (mode!=1) {
				mCardEdit.setText("");
				mCardAgainEdit.setText("");
				mCardEdit.setHint("请输入16位加油卡号");
				mCardAgainEdit.setHint("请输入16位加油卡号");
				// Nineteen chars fits 16 digits plus three spaces from the watcher.
				InputFilter[] mFilters  ={new InputFilter.LengthFilter(19)  };
				mCardEdit.setFilters(mFilters);
				mCardAgainEdit.setFilters(mFilters);
				mShiYouView.setImageResource(R.drawable.icon_oil_card_shi_you_selected);
				mShiHuaView.setImageResource(R.drawable.icon_oil_card_shi_hua_unselected);
				mode=1;
			}
			break;
		case R.id.zhong_shi_hua:
			if (mode!=2) {
				mCardEdit.setText("");
				mCardAgainEdit.setText("");
				mCardEdit.setHint("请输入19位加油卡号");
				mCardAgainEdit.setHint("请输入19位加油卡号");
				// Twenty-three chars fits 19 digits plus four spaces.
				InputFilter[] mFilters  ={new InputFilter.LengthFilter(23)  };
				mCardEdit.setFilters(mFilters);
				mCardAgainEdit.setFilters(mFilters);
				mShiYouView.setImageResource(R.drawable.icon_oil_card_shi_you_unselected);
				mShiHuaView.setImageResource(R.drawable.icon_oil_card_shi_hua_selected);
				mode=2;
			}
			break;
		case R.id.add_card_ok:
			{
				// Spaces added by the watcher are removed, so the length checks and the value sent
				// count digits only.
				String card = mCardEdit.getText().toString().trim().replace(" ", "");
				if(mode == 1){
					if(card.length()<16){
						Toast.makeText(getApplicationContext(), "请输入16位中石油加油卡号", Toast.LENGTH_SHORT).show();
						return;
					}
				}else{
					// Only a lower bound is checked here; the input length filter caps the top.
					if(card.length()<19){
						Toast.makeText(getApplicationContext(), "请输入19位中石化加油卡号", Toast.LENGTH_SHORT).show();
						return;
					}
				}
				String cardAgain = mCardAgainEdit.getText().toString().trim().replace(" ", "");
				// An empty repeat gets its own message before the match check.
				if (TextUtils.isEmpty(cardAgain)) {
					Toast.makeText(getApplicationContext(), "请再次输入加油卡号", Toast.LENGTH_SHORT).show();
					return;
				}
				//判断两次输入的是否一致
				if (!card.equals(cardAgain)) {
					// Compares digits only, so different grouping cannot cause a mismatch.
					Toast.makeText(getApplicationContext(), "两次输入的卡号不一致", Toast.LENGTH_SHORT).show();
					return;
				}
				// Shown before the request starts so it covers the whole network call.
				if (mDialog2==null) {
					mDialog2 = new LoadingDialog(this);
				}
				mDialog2.setText("正在添加油卡中,请稍后...");
				mDialog2.show();
				addOilCard(card);
			}
			break;
		default:
			break;
		}
	}
	
	private void addOilCard(String card){
		Map<String, String> params=new HashMap<String, String>();
		// The server request carries the user's ID and phone from UserData, the device IMEI, and
		// the company name for the chosen mode.
		params.put("type", type);
		params.put("userID", new UserData(this).GetPersonCenterInfo().UserID);
		params.put("cardNum", card);
		if (mode == 1) {
			params.put("oilCompany", "中国石油");
		}else {
			params.put("oilCompany", "中国石化");
		}
		params.put("imei", Utils.getIMEI(this));
		params.put("userTel", new UserData(this).GetPersonCenterInfo().Phone);
		HttpHandler.getInstance(this).getRequestDataNew(getString(R.string.oil_card_AddUserOilCard), params, new HttpCallBackInterface() {
			@Override
			public void onSuccess(int code, Object object) {
				if(code==1000){
						try {
							// Sent before the dialog, so the card list reloads even if the user
							// never closes the dialog.
							sendBroadcast(new Intent("com.zenvorio.oils.add_card"));
							if(mDialog2!=null)
							mDialog2.dismiss();
							if(null==mDialog){
								mDialog= new CarLifeDialog(OilsAddCardActivity.this);
								// Both buttons finish the screen; only the first is labelled in
								// ShowDialog, with button 2 passed as null.
								mDialog.setOnButtonClickListener(new CarLifeDialog.OnButtonClickListener() {
									@Override
									public void onButton1Click(View v) {
										mDialog.dismiss();
										finish();
									}
									@Override
									public void onButton2Click(View v) {
										mDialog.dismiss();
										finish();
									}
								});
							}
							mDialog.ShowDialog("知道了", null, "添加成功", "可设置为默认卡", null, null, 17, 17);
					} catch (Exception e) {
						e.printStackTrace();
						if(mDialog2!=null)
							mDialog2.dismiss();
					}
				}else{
					try {
						if(mDialog2!=null)
						mDialog2.dismiss();
						// For failure codes the body is parsed only for its "msg" text, which is
						// shown as a toast.
						JSONObject obj_data=new JSONObject(object.toString());
						Toast.makeText(OilsAddCardActivity.this, obj_data.optString("msg"), Toast.LENGTH_SHORT).show();
					} catch (Exception e) {
						e.printStackTrace();
						if(mDialog2!=null)
							mDialog2.dismiss();
					}
				}
			}

			@Override
			public void onFilare(Exception e) {
				// On a transport failure no message is shown; only the loading dialog is
				// dismissed.
				e.printStackTrace();
				if(mDialog2!=null)
					mDialog2.dismiss();
			}
		});
	}
		
	
	/**
	 * The last space-free text seen by each watcher; they start empty so the first non-empty input
	 * is formatted.
	 */
	String mStrEditCarPai1 = "";
	String mStrEditCarPai2 = "";
}
