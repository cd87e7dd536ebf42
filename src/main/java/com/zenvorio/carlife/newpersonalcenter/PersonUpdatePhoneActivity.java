/*
 * Lets a logged-in user replace their stored phone number after verifying it with an SMS code.
 * Tapping text_code runs JudgeIfPhone, which checks the number with the server; on success,
 * GetPhoneKey starts a 60-second countdown and sendMessage requests the code. Tapping text_post
 * runs checkPWd, which validates the input and calls ConfirmSendOutShortMessage; if that succeeds,
 * UpdateUser saves the new number locally, sends a broadcast and closes the screen. Each request
 * sends Utils.getTokens() as "ticket", and when the server answers code "1001", it creates a new
 * token and repeats the same call.
 */
package com.zenvorio.carlife.newpersonalcenter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.zenvorio.activity.BaseActivity;
import com.zenvorio.carlife.R;
import com.zenvorio.carlife.appinterface.HttpCallBackInterface;
import com.zenvorio.carlife.data.UserData;
import com.zenvorio.carlife.http.HttpHandler;
import com.zenvorio.carlife.object.PersonCenterInfo;
import com.zenvorio.carlife.utils.Utils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class PersonUpdatePhoneActivity extends BaseActivity implements View.OnClickListener {

	View view_back;
	TextView text_code,text_post;
	/**
	 * Holds this activity; toasts, string lookups and HttpHandler calls all use it.
	 */
	Context mContext;
	EditText EditPhone,edit_code;
	ImageView mImageView;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_person_update_phone);
		mContext = this;
		view_back = findViewById(R.id.view_back);
		edit_code = (EditText)findViewById(R.id.edit_code);
		EditPhone = (EditText)findViewById(R.id.edit_phone);
		text_code = (TextView)findViewById(R.id.text_code);
		text_post = (TextView)findViewById(R.id.text_post);
		mImageView = (ImageView)findViewById(R.id.img);

		view_back.setOnClickListener(this);
		text_code.setOnClickListener(this);
		text_post.setOnClickListener(this);
		mImageView.setOnClickListener(this);
		// Shows the clear button mImageView only while the phone field has text.
		EditPhone.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
				
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				if(EditPhone.length()>0){
					mImageView.setVisibility(View.VISIBLE);
				}else{
					mImageView.setVisibility(View.GONE);
				}
			}
		});
	}
	
	@Override
	public void onClick(View view) {
		switch(view.getId()){
		case R.id.view_back:
			this.finish();
			break;
		case R.id.text_code:
			JudgeIfPhone();
			break;
		case R.id.img:
			// Clearing the text fires afterTextChanged, which hides the clear button again.
			EditPhone.setText("");
			break;
		case R.id.text_post:
			checkPWd();
			break;
		default:
			break;
		}
	}

	/**
	 * Accepts any 11-character phone string that starts with "1" plus a non-empty code. For
	 * example, "1" followed by ten characters passes, while a 10-character string shows the
	 * wrong-number toast.
	 */
	public void checkPWd(){
		String phone = EditPhone.getText().toString();
		String code =edit_code.getText().toString();
		if (phone.length() != 11 || !phone.startsWith("1")) {
			String msg = "手机号输入错误,请重试";
			Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
		}else if(code.length()==0){
			String msg = "请输入验证码";
			Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
		}else{
			ConfirmSendOutShortMessage();
		}
	}
	
	/**
	 * Uses the same format check as checkPWd before asking the server whether the number can be
	 * used.
	 */
	public void JudgeIfPhone(){
		String phone = EditPhone.getText().toString();
		if (phone.length() != 11 || !phone.startsWith("1")) {
			String msg = "手机号输入错误,请重试";
			Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
		}else{
			Map<String, String> map = new HashMap<String, String>();
			map.put("phone", phone);
			map.put("ticket", Utils.getTokens());
			String url = mContext.getString(R.string.s_http_request_url_request_personal_center_judgejf_phone);
			HttpHandler.getInstance(mContext).GetPersonalCenterModel(map,url, new HttpCallBackInterface() {
						@Override
						public void onSuccess(int requestCode, Object object) {
							try {
								JSONObject jsonob = new JSONObject(object.toString());
								// success is compared as the text "true". Because getString throws
								// on a missing field, a reply without msg or code ends in the
								// catch and shows nothing.
								String success = jsonob.getString("success");
								jsonob.getString("msg");
								String code = jsonob.getString("code");
								if(success.equals("true")){
									// Passes type "3" through GetPhoneKey into sendMessage's
									// "type" parameter.
									GetPhoneKey("3");
								}else if("1001".equals(code)){
									HttpHandler.getInstance(mContext).CreateToken(mContext);
									JudgeIfPhone();
								}else{
									String str = "该手机号已注册，请使用手机号登录";
									Toast.makeText(mContext, str, Toast.LENGTH_SHORT).show();
								}
							} catch (JSONException e) {
								e.printStackTrace();
							}
						}
						
						@Override
						public void onFilare(Exception ex) {
						}
					});
		}
	}
	
	/**
	 * Re-reads both fields on each call, so a token retry sends the fields' current contents.
	 */
	public void ConfirmSendOutShortMessage(){
		String phone = EditPhone.getText().toString();
		Map<String, String> map = new HashMap<String, String>();
		String codes=edit_code.getText().toString();
		map.put("phone", phone);
		map.put("code", codes);
		map.put("ticket", Utils.getTokens());
		String url = mContext.getString(R.string.s_http_request_url_request_personal_center_confirm_send_out_short_message);
		HttpHandler.getInstance(mContext).GetSendOutShortMessageModel(map,url, new HttpCallBackInterface() {
            @Override
            public void onSuccess(int requestCode, Object object) {
               try {
                   JSONObject jsonob = new JSONObject(object.toString());
                   String success = jsonob.getString("success");
                   String msg = jsonob.getString("msg");
                   String code = jsonob.getString("code");
                   if(success.equals("true")){
                       UpdateUser();
                   }else if("1001".equals(code)){
                       HttpHandler.getInstance(mContext).CreateToken(mContext);
                       ConfirmSendOutShortMessage();
                   }else{
                	   // Replaces the server's msg with a fixed wrong-code message for every
                	   // failure except the token case.
                	   msg = "验证码输入错误,请重试";
                       Toast.makeText(mContext, msg, Toast.LENGTH_LONG).show();
                   }
               } catch (JSONException e) {
                   e.printStackTrace();
               }
            }
            
            @Override
            public void onFilare(Exception ex) {
            }
        });
	}
	
	/**
	 * Does nothing when the user is not logged in, so the screen stays open.
	 */
	public void UpdateUser(){
		String phone = EditPhone.getText().toString();
		Map<String, String> map = new HashMap<String, String>();
		if(new UserData(mContext).GetIsAlreadyLogin()){
			String bandUid= new UserData(mContext).GetPersonCenterInfo().UserID;
			// Update type "3" with the new number as updateValue, applied to the logged-in user's
			// ID.
			map.put("updateType","3");
			map.put("updateValue",phone);
			map.put("userID", bandUid);
			map.put("ticket", Utils.getTokens());
			String url = mContext.getString(R.string.s_http_request_url_request_personal_center_UpdateUserInfo);
			HttpHandler.getInstance(mContext).GetPersonalCenterModel(map,url, new HttpCallBackInterface() {
						@Override
						public void onSuccess(int requestCode, Object object) {
							try {
								JSONObject jsonob = new JSONObject(object.toString());
								String success = jsonob.getString("success");
								jsonob.getString("msg");
								String code = jsonob.getString("code");
								if(success.equals("true")){
									// Reloads the stored info and changes only Phone before
									// saving, so its other fields are kept.
									PersonCenterInfo info = new UserData(mContext).GetPersonCenterInfo();
									info.Phone = phone;
									new UserData(mContext).SavePersonCenterInfo(info);
									// Sends the action "btbo.update.person.email" so listening
									// screens can refresh, then closes this one.
									Intent i=new Intent("btbo.update.person.email");
									mContext.sendBroadcast(i);
									// Failures other than the token case produce no message and
									// leave the screen open.
									finish();
								}else if("1001".equals(code)){
									HttpHandler.getInstance(mContext).CreateToken(mContext);
									UpdateUser();
								}
							} catch (JSONException e) {
								e.printStackTrace();
							}
						}
						
						@Override
						public void onFilare(Exception ex) {
						}
					});
		}
	}
	
	/**
	 * Checks only the length here, because JudgeIfPhone has already checked the leading "1".
	 */
	private void GetPhoneKey(String type)
	{
		if(EditPhone.getText().toString().length()==11)
		{
			String phone=EditPhone.getText().toString();
			// Runs 60000 ms in total and ticks every 1000 ms. The click listener is removed before
			// the request, so the button stays inactive for the full minute even if sending fails.
			new MyCount(60000, 1000).start();//倒计时
			text_code.setBackgroundResource(R.drawable.shape_car_code_bg2);
			text_code.setOnClickListener(null);
			sendMessage(type, phone);
		}else
		{
			Toast.makeText(mContext, "请输入正确的手机号码", Toast.LENGTH_SHORT).show();
		}
	}
	
	/**
	 * 获取手机验证码
	 * @param type
	 * @param phone
	 */
	public void sendMessage(final String type, final String phone) {
		Map<String, String> map = new HashMap<String, String>();
		map.put("phone", phone);
		// Sends a fixed "code" value with this request; the user's code is sent only by
		// ConfirmSendOutShortMessage.
		map.put("code", "0000");
		map.put("type", type);
		map.put("ticket", Utils.getTokens());
		String url = mContext.getString(R.string.s_http_request_url_request_personal_center_send_out_short_message);
		HttpHandler.getInstance(mContext).GetSendOutShortMessageModel(map,url, new HttpCallBackInterface() {
            @Override
            public void onSuccess(int requestCode, Object object) {
               try {
                   JSONObject jsonob = new JSONObject(object.toString());
                   String success = jsonob.getString("success");
                   jsonob.getString("msg");
                   String code = jsonob.getString("code");
                   // Only the token case is handled here; success and other errors show no
                   // message.
                   if (!success.equals("true") && "1001".equals(code)) {
                       HttpHandler.getInstance(mContext).CreateToken(mContext);
                       sendMessage(type, phone);
                   }
               } catch (JSONException e) {
                   e.printStackTrace();
               }
            }
            
            @Override
            public void onFilare(Exception ex) {
            }
        });
	}
	
	//内部类
	class MyCount extends CountDownTimer {  
	    public MyCount(long millisInFuture, long countDownInterval) {  
	        super(millisInFuture, countDownInterval);
	    }  
	    
	    /**
	     * Restores the "get again" label and background and installs a listener that calls
	     * JudgeIfPhone directly, so later taps skip the activity's onClick.
	     */
	    @Override  
	    public void onFinish() {
	    	text_code.setText("重新获取");
	    	text_code.setBackgroundResource(R.drawable.shape_car_code_bg);
	    	text_code.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					JudgeIfPhone();
				}
			});
	    }  
	    
	    @Override  
	    public void onTick(long millisUntilFinished) {  
	    	// Integer division truncates the seconds; for example, 59999 ms remaining shows
	    	// "剩余59s".
	    	text_code.setText("剩余"+millisUntilFinished/1000+"s");
	    }  
	} 
}
