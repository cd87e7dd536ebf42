/*
 * A dialog that lets a logged-in user bind a new phone number by verifying an SMS code. ShowDialog
 * must run first, because it builds the dialog and fills the view fields that every other method
 * reads. Pressing the get-code button runs JudgeIfPhone, which checks the number with the server.
 * It then calls GetPhoneKey and sendMessage, which start a 60 second countdown and request the
 * SMS. The OK button runs checkPWd and ConfirmSendOutShortMessage, and on success calls UpdateUser
 * to save the number on the server and locally. Any response with code "1001" gets a new token
 * through CreateToken and repeats the same request.
 */
package com.zenvorio.carlife.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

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

public class PersonDialog {
    Context mContext;
    Dialog mDia;
    ImageView img;
    EditText EditPhone;
    EditText pwd;
     TextView getNo;
    TextView OK;
    /**
     * Phone number shared between the callbacks; sendMessage sets it after a successful send,
     * ConfirmSendOutShortMessage sets it after verification, and UpdateUser reads it.
     */
    String sendphone;

    /**
     * Only stores the context; the view fields stay null until ShowDialog runs.
     */
    public PersonDialog(Context c){
        this.mContext=c;
    }

    public void ShowDialog(){

       mDia=new AlertDialog.Builder(mContext).create();
        View mView=LayoutInflater.from(mContext).inflate(R.layout.dialog_layout_phone,null);
        // The content view is set after show() so that it replaces the alert layout the builder
        // created.
        mDia.show();
        mDia.setContentView(mView);
        mDia.setCancelable(true);
        mDia.setCanceledOnTouchOutside(true);
        // Clearing FLAG_ALT_FOCUSABLE_IM lets the soft keyboard open for the EditTexts inside the
        // AlertDialog window.
        mDia.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);

        Window win=mDia.getWindow();
        DisplayMetrics dm=new DisplayMetrics();
        // The window spans the full screen width, and its height is 300 converted by Utils.dip2px.
        int w = mContext.getResources().getDisplayMetrics().widthPixels;
        int h= Utils.dip2px(mContext,300);
        // A transparent window background means only the inflated layout is drawn.
        win.setBackgroundDrawableResource(R.color.transparent);
        win.setLayout(w, h);
        win.setGravity(Gravity.CENTER);
        win.setLayout(w,h);

        img= (ImageView) mView.findViewById(R.id.img_cancel);
        EditPhone= (EditText) mView.findViewById(R.id.phone);
        pwd= (EditText) mView.findViewById(R.id.edit_pwd);
        getNo= (TextView) mView.findViewById(R.id.text_get_no);
        OK= (TextView) mView.findViewById(R.id.text_ok);

        /**
         * 根据输入框内容显示或隐藏清除按钮
         */
        EditPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {

            }

            @Override
            public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {

            }

            @Override
            public void afterTextChanged(Editable arg0) {
                // Shows the clear icon only while the phone box holds text, so an empty box has no
                // clear button.
                if (EditPhone.length() > 0) {
                    img.setVisibility(View.VISIBLE);
                } else {
                    img.setVisibility(View.GONE);
                }

            }
        });

        //清除编辑框电话输入
        img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {

                // Emptying the box fires afterTextChanged above, which hides the clear icon again.
                EditPhone.setText("");

            }
        });

        //获取验证码
        getNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // The code is not sent straight away; the number first goes through the
                // registration check.
                JudgeIfPhone();
            }
        });

        OK.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                checkPWd();
            }

        });



    }

    /*判断是否为注册用户，手机号
            用户存在的话提示用户登录*/
    public void JudgeIfPhone() {
        final String phone=EditPhone.getText().toString();

        // Only the length is checked, so a 10-character entry such as "1380013800" is rejected,
        // but any 11 characters pass.
        if(phone.length()!=11){
            String msg="手机号输入错误,请重试";
            Toast.makeText(mContext,msg,Toast.LENGTH_SHORT).show();
        }
        else {
            Map<String,String> map=new HashMap<>();
            map.put("phone", phone);
            map.put("ticket", Utils.getTokens());
            String url = mContext.getString(R.string.s_http_request_url_request_personal_center_judgejf_phone);
            HttpHandler.getInstance(mContext).GetPersonalCenterModel(map, url, new HttpCallBackInterface() {

                @Override
                public void onSuccess(int code, Object object) {
                    try{
                         // getString throws JSONException when a key is missing; the catch below
                         // only prints it, so the user sees no message.
                         JSONObject jsonob=new JSONObject(object.toString());
                         String success=jsonob.getString("success");
                         String msg = jsonob.getString("msg");
                         String code1=jsonob.getString("code");
                        // "true" means the number may be bound, so the code is requested with type
                        // "3"; the else branch treats a failure as an already registered number.
                        if(success.equals("true")){
                             /*若为可以注册的手机号则发送验证码*/
                            GetPhoneKey("3");
                        }
                        else{
                            // After a new token is made, the whole check runs again and reads the
                            // phone box afresh.
                            if("1001".equals(code1)){
                                HttpHandler.getInstance(mContext).CreateToken(mContext);
                                 JudgeIfPhone();
                            }else{
                                msg="该手机号已注册，请使用手机号登录";
                                Toast.makeText(mContext,msg,Toast.LENGTH_SHORT).show();
                            }

                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFilare(Exception e) {

                }
            });


        }

    }

    // 验证验证码的合法性
    public void ConfirmSendOutShortMessage() {
        // The phone is read from the box at confirm time, and this value, not the one the code was
        // sent to, becomes sendphone.
        final String phone =EditPhone.getText().toString();
        Map<String,String>map=new HashMap<String,String>();
        String codes=pwd.getText().toString();
        map.put("phone", phone);
        map.put("code", codes);
        map.put("ticket", Utils.getTokens());
        String url= mContext.getString(R.string.s_http_request_url_request_personal_center_confirm_send_out_short_message);

        HttpHandler.getInstance(mContext).GetSendOutShortMessageModel(map, url, new HttpCallBackInterface() {
            @Override
            public void onSuccess(int code, Object object) {
                try{
                    JSONObject jsonob = new JSONObject(object.toString());
                    String success=jsonob.getString("success");
                    String msg=jsonob.getString("msg");
                    String code1=jsonob.getString("code");
                    // Once the code is verified, the number is stored and the profile update
                    // follows in the same chain.
                    if(success.equals("true")){
                        sendphone = phone;
                        UpdateUser();
                    }
                    else{
                        if("1001".equals(code1)){
                            HttpHandler.getInstance(mContext).CreateToken(mContext);
                            ConfirmSendOutShortMessage();
                        }else{
                            msg="验证码输入错误,请重试";
                            Toast.makeText(mContext,msg,Toast.LENGTH_LONG).show();
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            @Override
            public void onFilare(Exception e) {

            }

        });
    }


    public void UpdateUser(){
        Map<String,String> map=new HashMap<>();
        // When no user is logged in, nothing is sent and the dialog stays open.
        if(new UserData(mContext).GetIsAlreadyLogin()) {
            // The user ID comes from the locally saved PersonCenterInfo.
            String bandUid = new UserData(mContext).GetPersonCenterInfo().UserID;
            // 更新类型 3：手机
            map.put("updateType","3");
            map.put("updateValue", sendphone);
            map.put("userID",bandUid);
            map.put("ticket", Utils.getTokens());
            String url = mContext.getString(R.string.s_http_request_url_request_personal_center_UpdateUserInfo);

            HttpHandler.getInstance(mContext).GetPersonalCenterModel(map, url, new HttpCallBackInterface() {
                @Override
                public void onSuccess(int code, Object object) {
                    try{
                        JSONObject jsonob=new JSONObject(object.toString());
                        String success=jsonob.getString("success");
                        String msg=jsonob.getString("msg");
                        String code1=jsonob.getString("code");
                        if(success.equals("true")){
                            // The dialog is closed first, then the cached PersonCenterInfo gets
                            // the new phone and is saved, and only then is the broadcast sent.
                            // This way receivers that read UserData already see the new number.
                            mDia.dismiss();
                            PersonCenterInfo info = new UserData(mContext).GetPersonCenterInfo();
                            info.Phone = sendphone;
                            new UserData(mContext).SavePersonCenterInfo(info);
                            Intent i=new Intent("btbo.update.person.email");
                            mContext.sendBroadcast(i);

                        }else{
                            // Apart from the token case, a failed update shows nothing and leaves
                            // the dialog open.
                            if("1001".equals(code1)){
                                HttpHandler.getInstance(mContext).CreateToken(mContext);
                                UpdateUser();
                            }


                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }


                }

                @Override
                public void onFilare(Exception e) {

                }
            });
        }
    }

    private void GetPhoneKey(String type) {
        // The length is checked again because the box may have changed while the registration
        // check was waiting for its response.
        if(EditPhone.getText().toString().length()==11){
            String phone=EditPhone.getText().toString();
            // Counts down 60000 ms in 1000 ms steps; onTick updates the button label each second.
            MyCount c=new MyCount(60 * 1000, 1000);
            c.start();
            // 文本框不可点击
            getNo.setOnClickListener(null);
            // 调用获取服务器短信接口
            sendMessage(type,phone);
        }

    }

    // 校验手机号和验证码输入

    public void checkPWd(){
        String phone=EditPhone.getText().toString();
        String code=pwd.getText().toString();
        // The phone is checked before the code, so when both are empty only the phone message
        // appears.
        if(phone.length()!=11){
            String msg="手机号输入错误,请重试";
            Toast.makeText(mContext,msg,Toast.LENGTH_SHORT).show();
        }
        else if (code.length()==0){
            String msg="请输入验证码";
            Toast.makeText(mContext,msg,Toast.LENGTH_SHORT).show();
        }
        else{
            // The code itself is only checked by the server; this method just makes sure it is not
            // empty.
            ConfirmSendOutShortMessage();
        }

    }

    // 通过调用后台接口给用户发送短信验证码
    public void sendMessage(String type,String phone){
        Map<String,String> map=new HashMap<>();;
        map.put("phone", phone);
        map.put("type", type );
        map.put("ticket", Utils.getTokens());
        String url = mContext.getString(R.string.s_http_request_url_request_personal_center_send_out_short_message);
        HttpHandler.getInstance(mContext).GetSendOutShortMessageModel(map, url, new HttpCallBackInterface() {
            @Override
            public void onSuccess(int code, Object object) {
                try{
                    JSONObject jsonob= new JSONObject(object.toString());
                    String success=jsonob.getString("success");
                    String msg=jsonob.getString("msg");
                    String code1=jsonob.getString("code");
                    if (success.equals("true")) {
                        // Records the number the code was sent to; a failure other than "1001" is
                        // silent and the countdown keeps running.
                        sendphone = phone;
                    }else{
                        if("1001".equals(code1)){
                            HttpHandler.getInstance(mContext).CreateToken(mContext);
                            sendMessage(type,phone);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFilare(Exception e) {

            }
        });
    }
    /**
     * 验证码重新获取
     *
     */
    class MyCount extends CountDownTimer{

        public MyCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            // When the countdown ends, the label resets and a new listener is attached, so every
            // resend goes through JudgeIfPhone and its registration check again.
            getNo.setText("重新获取");
            getNo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    JudgeIfPhone();
                }
            });

        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Integer division shortens the remaining time to whole seconds, so 59999 ms shows
            // "59s后重新获取".
            getNo.setText(millisUntilFinished / 1000 + "s后重新获取");
            if(getNo.getText().equals("重新获取"))
            {
            }
        }

    }

}
