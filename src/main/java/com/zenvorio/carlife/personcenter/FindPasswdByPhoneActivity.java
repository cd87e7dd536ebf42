/*
 * Lets a user reset a forgotten password by phone: a code is generated locally with
 * CommonUtils.randomCode, sent to the entered number through ApiClient.sendVerifyCode, and later
 * compared with what the user types before the new password is submitted. All clicks go to one
 * shared FindPasswdClickListener, and edits in the code field go to FindPasswdCodeWatcher; both
 * are built with this activity so they can call back into it. ApiClient callbacks also receive the
 * activity to react to server replies. verifyCode is the state shared between requestVerifyCode
 * and resetPassword, so a code must be requested before a reset can pass the check.
 */
package com.zenvorio.carlife.personcenter;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zenvorio.carlife.R;
import com.zenvorio.carlife.data.api.ApiClient;
import com.zenvorio.carlife.utils.CommonUtils;

import java.util.HashMap;
import java.util.Map;

public class FindPasswdByPhoneActivity extends Activity{
	
	Context context;
	
	/**
	 * Starts at 1 and grows by one for each submission that passes every local check in
	 * resetPassword.
	 */
	private int submitCount = 1;
	
	private EditText phoneEdit;	//手机号
	private EditText codeEdit;	//验证码
	
	private LinearLayout backBtn;	//返回按钮
	private LinearLayout moreBtn;	//完成按钮
	private TextView getCodeButton;	//获取验证码按钮
	
	LinearLayout checkView;	//验证页面
	LinearLayout passwdView;//重置密码页面
	
	EditText newPasswdEdit;		//新密码输入框
	private EditText confirmPasswdEdit;	//确认密码输入框
	
	TextView messageText;
	
	/**
	 * Set only in requestVerifyCode and null until then; a typed code never equals null, so
	 * resetPassword cannot pass its code check before a code has been requested.
	 */
	String verifyCode;
	
	/**
	 * One listener instance is shared by the back, done, get-code and message views; it is created
	 * at field initialisation with this activity so it can reach the activity's members.
	 */
	View.OnClickListener clickListener = new FindPasswdClickListener(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.find_passwd_by_phone_activity);
 
        context = this;
        
        initViews();
        initListeners();
	}
	
	private void initViews(){
		backBtn = (LinearLayout) findViewById(R.id.view_register_new_back);
		moreBtn = (LinearLayout) findViewById(R.id.more_btn);
		phoneEdit = (EditText) findViewById(R.id.phone);
		codeEdit = (EditText) findViewById(R.id.key);
		getCodeButton = (TextView) findViewById(R.id.getkey);
		checkView = (LinearLayout) findViewById(R.id.check_view);
		passwdView = (LinearLayout) findViewById(R.id.passwd_view);
		newPasswdEdit = (EditText) findViewById(R.id.new_passwd);
		confirmPasswdEdit = (EditText) findViewById(R.id.new_passwd_2);
		
		messageText = (TextView) findViewById(R.id.text_message);
	}
	
	private void initListeners(){
		
		backBtn.setOnClickListener(clickListener);
		moreBtn.setOnClickListener(clickListener);
		getCodeButton.setOnClickListener(clickListener);
		messageText.setOnClickListener(clickListener);
		
		// The reset-password section starts hidden, so at first only the phone and code inputs are
		// shown.
		passwdView.setVisibility(View.GONE);
		
		codeEdit.addTextChangedListener(new FindPasswdCodeWatcher(this));
	}
	
	/**
	 * Only an exact length of 11 characters is checked locally before the number goes to
	 * ApiClient.checkPhone. For example "1380000" (7 characters) only shows the toast and makes no
	 * request.
	 */
	final void checkPhoneRegistered(){
		
		if(phoneEdit.getText().toString().length() == 11){
			
			String phone = phoneEdit.getText().toString();
			
			Map<String, String> params = new HashMap<String, String>();
			params.put("phone", phone);
			
			ApiClient.checkPhone(params, new FindPasswdCheckPhoneCallback(this));
		}else{
			Toast.makeText(context, "请输入正确的手机号码", Toast.LENGTH_SHORT).show();
		}
	}
	
	final void requestVerifyCode(){
		
		if(phoneEdit.getText().toString().length() == 11){
			
			String phone = phoneEdit.getText().toString();
			
			// Runs for 60000 ms and ticks every 1000 ms, so the button shows the remaining seconds
			// for about a minute before onFinish restores it.
			new CodeCountDownTimer(60000, 1000).start();
			
			// The code is stored before it is sent so that resetPassword can compare the typed
			// code with it; concatenating with the empty string turns the result into a String.
			verifyCode = ""+CommonUtils.randomCode();
			
			getCodeButton.setBackgroundResource(R.drawable.cancle_order);
			
			Map<String, String> params = new HashMap<String, String>();
			params.put("phone", phone);
			params.put("code", verifyCode);
			params.put("type", "3");
			
			ApiClient.sendVerifyCode(params);
			
			codeEdit.setFocusable(true);   
			codeEdit.setFocusableInTouchMode(true);   
			codeEdit.requestFocus();   
			codeEdit.requestFocusFromTouch();
			
			// Removing the listener stops repeated sends during the countdown;
			// CodeCountDownTimer.onFinish attaches clickListener again.
			getCodeButton.setOnClickListener(null);
			
			
		}else{
			Toast.makeText(context, "请输入11位手机号码", Toast.LENGTH_SHORT).show();
		}
	}
	
	/**
	 * The checks run in order and stop at the first failure with one toast: phone of 11
	 * characters, code of 4, code equal to verifyCode, new password of at least 6, confirmation of
	 * at least 6, then new equal to confirmation. For example, "abc123" and "abc124" pass both
	 * length checks but stop at the last one.
	 */
	public void resetPassword(){
		
		if(phoneEdit.getText().length() != 11){
			
			Toast.makeText(context, "请输入11位手机号码", Toast.LENGTH_SHORT).show();
			
		}else if(codeEdit.getText().length() != 4){
			
			Toast.makeText(context, "请输入4位验证码", Toast.LENGTH_SHORT).show();
			
		}else if(!codeEdit.getText().toString().equals(verifyCode)){
			
			Toast.makeText(context, "验证码不正确", Toast.LENGTH_SHORT).show();
			
		}else if(newPasswdEdit.getText().toString().length() < 6){
			
			Toast.makeText(context, "请输入至少6位新密码", Toast.LENGTH_SHORT).show();
			
		}else if(confirmPasswdEdit.getText().toString().length() <6 ){
			
			Toast.makeText(context, "请确认密码", Toast.LENGTH_SHORT).show();
			
		}else if(!newPasswdEdit.getText().toString().equals(confirmPasswdEdit.getText().toString())){
			
			Toast.makeText(context, "前后密码不一致", Toast.LENGTH_SHORT).show();
			
		}else{
			Map<String, String> params = new HashMap<String, String>();
			params.put("phone", phoneEdit.getText().toString());
			params.put("code", verifyCode);
			
			submitCount += 1;
			
			// The code check and the password reset are both sent here, one after the other
			// without waiting for a reply; each reply goes to its own callback with this activity.
			ApiClient.checkVerifyCode(params, new FindPasswdVerifyCallback(this));
		
			Map<String, String> params2 = new HashMap<String, String>();
			params2.put("phone", phoneEdit.getText().toString());
			// The confirmation field is sent as the new password; it equals newPasswdEdit here
			// because of the equality check above.
			params2.put("Pwd", confirmPasswdEdit.getText().toString());
			
			ApiClient.resetPassword(params2, new FindPasswdResetCallback(this));
		
		}
	}
	
	/**
	 * An inner class, so the timer can reach getCodeButton and clickListener of the enclosing
	 * activity.
	 */
	class CodeCountDownTimer extends CountDownTimer{

		public CodeCountDownTimer(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		@Override
		public void onFinish() {
			
			getCodeButton.setText("重新获取");
			getCodeButton.setBackgroundResource(R.drawable.rent_order_jxzf);
			getCodeButton.setOnClickListener(clickListener);
		}

		@Override
		public void onTick(long millisUntilFinished) {
			// Integer division shows whole seconds; for example 42850 ms left shows "42".
			getCodeButton.setText(millisUntilFinished/1000+"");
			
			if(getCodeButton.getText().equals("重新获取")){
				
				getCodeButton.setBackgroundResource(R.drawable.rent_order_jxzf);
				cancel();
			}
		}
		
	}
}
