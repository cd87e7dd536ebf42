/*
 * Collects the four-character SMS verification code sent to the phone number passed in the intent,
 * one character per EditText, and checks it with the server. onCreate asks for a code at once
 * through GetPhoneKey, which also starts a 60-second countdown that locks the resend label.
 * Filling a box moves focus to the next box, and filling the fourth box submits the code through
 * ConfirmSendOutShortMessage. When the code is accepted, type "3" binds the phone to bandUid
 * through UpdateUser and type "1" opens RegisterNewPwdActivity. A server code of "1001" makes any
 * of the three requests create a token and retry. Other confirm or bind failures show a fading
 * error banner through errorPrompt and mHandler.
 */
package com.zenvorio.carlife;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenvorio.activity.BaseActivity;
import com.zenvorio.application.BtboApp;
import com.zenvorio.carlife.appinterface.HttpCallBackInterface;
import com.zenvorio.carlife.data.UserData;
import com.zenvorio.carlife.dialog.PhoneDialog;
import com.zenvorio.carlife.http.HttpHandler;
import com.zenvorio.carlife.newpersonalcenter.AnimationController;
import com.zenvorio.carlife.object.PersonCenterInfo;
import com.zenvorio.carlife.utils.Utils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class RegisterNewCodeActivity extends BaseActivity{

    /**
     * These are the four single-character input boxes, read in order edit1 to edit4 to build the
     * submitted code.
     */
    EditText edit1,edit2,edit3,edit4;
    /**
     * These are placeholder images, one per box. Each is hidden when its box fills and shown again
     * on a delete key press.
     */
    ImageView img1,img2,img3,img4;
    ImageView img_back;
    View view_img;
    TextView text_code;
    TextView text_send;
    View view_error;
    TextView textView;
    TextView text_call_phone;

    /**
     * Fade durations and delays in milliseconds, passed to AnimationController when the error
     * banner fades in and out.
     */
    long durationMillis=500,delayMillis=0;
    long INMillis=500;
    String phone;//手机号码
    String bandUid;//绑定的uid
    /**
     * The default "-1" is always overwritten in onCreate from the intent. "3" leads to binding a
     * phone and "1" to setting a new password.
     */
    String type="-1";
    Context mContext;
    /**
     * Static handler, replaced on every onCreate. It receives ERRORPROMPT from errorPrompt's
     * background thread so the fade-out runs on the thread that created it.
     */
    public static Handler mHandler;
    private AnimationController animationController;
    final int ERRORPROMPT=1001;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_register_new_code);
        mContext = this;
        // Registers this activity with BtboApp. UpdateUser ends by calling exit() on the same
        // BtboApp instance.
        BtboApp.getInstance().addActivity(this);

        // The handler is built before any request can fail, so errorPrompt always finds it set.
        mHandler = new Handler() {
            public void handleMessage(Message msg) {
                super.handleMessage(msg);

                switch (msg.what) {

                    case ERRORPROMPT: {
                        animationController.fadeOut(view_error, durationMillis, delayMillis);
                    }
                    break;
                }
            }
        };

        // animationController must exist before errorPrompt or the handler runs, because both call
        // it.
        animationController=new AnimationController();

        edit1 = (EditText)findViewById(R.id.edit1);
        edit2 = (EditText)findViewById(R.id.edit2);
        edit3 = (EditText)findViewById(R.id.edit3);
        edit4 = (EditText)findViewById(R.id.edit4);

        img1 = (ImageView)findViewById(R.id.img1);
        img2 = (ImageView)findViewById(R.id.img2);
        img3 = (ImageView)findViewById(R.id.img3);
        img4 = (ImageView)findViewById(R.id.img4);

        img_back = (ImageView)findViewById(R.id.img_back);

        view_img = (View)findViewById(R.id.view_img);
        text_code = (TextView)findViewById(R.id.text_code);

        Intent i = getIntent();
        phone = i.getStringExtra("phone");

        view_error = (View)findViewById(R.id.view_error);
        textView = (TextView)findViewById(R.id.text1);

        text_call_phone = (TextView)findViewById(R.id.text_call_phone);

       text_code.setText("验证码已发到    "+phone+"，请查收");
        text_send = (TextView)findViewById(R.id.text_send);

        i=getIntent();
        // Precondition: the launching intent must carry "type", since equals is called on it
        // directly below.
        type = i.getStringExtra("type");

        // bandUid is read only for type "3", the only case that reaches UpdateUser.
        if(type.equals("3")){
            bandUid = i.getStringExtra("bandUid");
        }

        edit1.setFocusable(true);
        edit1.setFocusableInTouchMode(true);
        edit1.requestFocus();

        // Runs after text_send is looked up, because GetPhoneKey changes its listener and the
        // timer changes its text.
        GetPhoneKey(type);

        // The four watchers form a chain: a box reaching length 1 hides its placeholder and passes
        // focus on. For example, typing 7 into edit1 moves the cursor to edit2.
        edit1.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if(edit1.length()==1){
                    img1.setVisibility(View.INVISIBLE);
                    edit2.requestFocus();
                }
            }
        });
        edit2.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if(edit2.length()==1){
                    img2.setVisibility(View.INVISIBLE);
                    edit3.requestFocus();
                }
            }
        });

        edit3.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if(edit3.length()==1){
                    img3.setVisibility(View.INVISIBLE);
                    edit4.requestFocus();
                }
            }
        });

        edit4.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The last box has no next box. Completing it submits all four boxes at once, with
                // no confirm button.
                if(edit4.length()==1){
                    img4.setVisibility(View.INVISIBLE);
                    ConfirmSendOutShortMessage();
                }
            }
        });

        text_call_phone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens a call dialog for a fixed number, passing null as the first argument.
                new PhoneDialog(null,mContext).ShowDialog("4001234567");
            }
        });

        img_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
    /**
     * Starts a new 60-second timer that ticks every second. It removes the resend click listener
     * so the label can't be tapped during the countdown, then requests the SMS. onFinish puts the
     * listener back.
     */
    private void GetPhoneKey(String type) {


        new MyCount(60000, 1000).start();
        text_send.setOnClickListener(null);
        sendMessage(type,phone);
    }

    /**
     * Countdown timer that drives the resend label's text, colour and clickability.
     */
    class MyCount extends CountDownTimer {

        public MyCount(long l, long i) {
            super(l, i);
        }

        /**
         * Uses the type field as it stands when the label is tapped, so a resend repeats the
         * original request type.
         */
        public void onFinish() {
            text_send.setText("重新发送");
            text_send.setTextColor(Color.parseColor("#00c7ff"));
            text_send.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    GetPhoneKey(type);
                }
            });
        }

        /**
         * The label shows whole seconds by integer division. For example, 42,500 ms left gives
         * 42500 / 1000 = 42.
         */
        public void onTick(long millisUntilFinished) {

            text_send.setTextColor(Color.parseColor("#bababa"));
            text_send.setText("重新发送(" + millisUntilFinished / 1000 + ")");
        }


    }


    /**
     * Posts phone, type and the current token to the send URL. The only failure it acts on is code
     * "1001". Any other failure, or a call to onFilare, leaves the screen unchanged.
     */
    public  void sendMessage(final String type,final String phone){
        Map<String, String> map = new HashMap<String, String>();
        map.put("phone", phone);
        map.put("type", type);
        map.put("ticket", Utils.getTokens());
        String url=mContext.getString(R.string.s_http_request_url_request_personal_center_send_out_short_message);
        HttpHandler.getInstance(mContext).GetSendOutShortMessageModel(map, url, new HttpCallBackInterface() {
            @Override
            public void onSuccess(int statusCode,Object responseBody) {
                try {
                    System.out.print("dassssssss"+responseBody.toString());
                    Log.w("wy",responseBody.toString());
                    // The response must be JSON with string fields success, msg and code. If any
                    // field is missing, getString throws JSONException, which the catch below only
                    // prints.
                    JSONObject jsonob = new JSONObject(responseBody.toString());
                    String success=jsonob.getString("success");
                    jsonob.getString("msg");
                    String code=jsonob.getString("code");
                    if (!success.equals("true")) {
                        if("1001".equals(code)){
                            HttpHandler.getInstance(mContext);
                            // The retry builds a new map, so it reads Utils.getTokens() again
                            // after CreateToken.
                            HttpHandler.CreateToken(mContext);
                            sendMessage(type,phone);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFilare(Exception error) {

            }
        });
    }

    /**
     * Joins the four boxes in order, so "1", "2", "3", "4" becomes "1234". It posts this with the
     * phone and token to the confirm URL, using the same HttpHandler method as sendMessage.
     */
    public void ConfirmSendOutShortMessage(){
        Map<String, String> map = new HashMap<String, String>();
        final String code1=edit1.getText().toString();
        String code2=edit2.getText().toString();
        String code3=edit3.getText().toString();
        String code4=edit4.getText().toString();
        String codes="";
        codes=codes+code1+code2+code3+code4;
        map.put("phone", phone);
        map.put("code", codes);
        map.put("ticket", Utils.getTokens());
        String url=mContext.getString(R.string.s_http_request_url_request_personal_center_confirm_send_out_short_message);
        HttpHandler.getInstance(mContext).GetSendOutShortMessageModel(map, url, new HttpCallBackInterface() {
            @Override
            public void onSuccess(int statusCode,Object responseBody) {
                try {
                    JSONObject jsonob = new JSONObject(responseBody.toString());
                    String success=jsonob.getString("success");
                    String msg = jsonob.getString("msg");
                    String code=jsonob.getString("code");
                    // When the code is accepted, types other than "3" and "1" do nothing.
                    if (success.equals("true")) {
                        if(type.equals("3")){
                            UpdateUser();

                        }else if(type.equals("1")){

                            Intent i = new Intent(mContext, RegisterNewPwdActivity.class);
                            i.putExtra("phone", phone);
                            startActivity(i);
                        }
                    } else {
                        if("1001".equals(code)){
                            HttpHandler.getInstance(mContext);
                            HttpHandler.CreateToken(mContext);
                            // The retry calls this method again, so it reads the boxes afresh
                            // rather than reusing codes.
                            ConfirmSendOutShortMessage();
                        }else{
                            // The server's msg is replaced with a fixed prompt meaning the code
                            // was wrong and to try again.
                            msg="验证码输入错误,请重试";
                            errorPrompt(msg);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFilare(Exception error) {

            }
        });
    }
    /**
     * Shows the banner with msg and fades it in. A new thread then sleeps 2 seconds and posts
     * ERRORPROMPT to mHandler, which fades the banner out. Each call starts its own thread, so
     * repeated errors each schedule their own fade-out.
     */
    public  void errorPrompt(String msg){

        view_error.setVisibility(View.VISIBLE);
        animationController.fadeIn(view_error, durationMillis, delayMillis);
        textView.setText(msg);
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Thread.sleep(2*1000);
                    Message msg=new Message();
                    msg.what=ERRORPROMPT;
                    mHandler.sendMessage(msg);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }).start();


    }
    /**
     * Sends updateType "3" with the new phone as updateValue for user bandUid. The same "1001"
     * retry rule applies, and other failures show a fixed bind-failed prompt.
     */
    public void  UpdateUser(){
        Map<String, String> map = new HashMap<String, String>();
        map.put("updateType","3");
        map.put("updateValue", phone);
        map.put("userID", bandUid);
        map.put("ticket", Utils.getTokens());
        String url=mContext.getString(R.string.s_http_request_url_request_personal_center_UpdateUserInfo);
        HttpHandler.getInstance(mContext).GetPersonalCenterModel(map, url, new HttpCallBackInterface() {
            @Override
            public void onSuccess(int statusCode,Object responseBody) {
                try {
                    JSONObject jsonob = new JSONObject(responseBody.toString());
                    String success=jsonob.getString("success");
                    String msg = jsonob.getString("msg");
                    String code=jsonob.getString("code");
                    if (success.equals("true")) {
                        //关闭那个页面，并且刷新用户信息

                        UserData us = new UserData(mContext);
                        // The new PersonCenterInfo is replaced at once by the stored copy. Only
                        // its Phone changes before it is saved back.
                        PersonCenterInfo personCenterInfo = new PersonCenterInfo();
                        personCenterInfo = us.GetPersonCenterInfo();
                        personCenterInfo.Phone = phone;
                        us.SavePersonCenterInfo(personCenterInfo);

                        // The stored profile is updated before the broadcast, so receivers of the
                        // login-success action can read the new phone.
                        mContext.sendBroadcast(new Intent("com.zenvorio.login.success"));
                        new UserData(mContext).SaveIsAlreadyLogin(true);
                        // Runs last, after the broadcast and the login flag are saved.
                        BtboApp.getInstance().exit();
                    } else {
                        if("1001".equals(code)){
                            HttpHandler.getInstance(mContext);
                            HttpHandler.CreateToken(mContext);
                            UpdateUser();

                        }else{
                            msg="绑定失败,请重试";
                            errorPrompt(msg);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFilare(Exception error) {

            }
        });
    }

    //删除按键
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Any delete key press clears all four boxes, shows every placeholder again and returns
        // focus to edit1. The event is consumed, so a single character is never deleted alone. All
        // other keys go to the default dispatch.
        if (event.getKeyCode() == KeyEvent.KEYCODE_DEL) {

            edit1.setText("");
            edit2.setText("");
            edit3.setText("");
            edit4.setText("");

            img1.setVisibility(View.VISIBLE);
            img2.setVisibility(View.VISIBLE);
            img3.setVisibility(View.VISIBLE);
            img4.setVisibility(View.VISIBLE);

            edit1.setFocusable(true);
            edit1.setFocusableInTouchMode(true);
            edit1.requestFocus();
            return true;
        }
        else {
            return super.dispatchKeyEvent(event);
        }

    }
}
