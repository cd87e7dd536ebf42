/*
 * Sets the password for a phone number already verified on the previous screen, then registers the
 * account. A watcher on the second field turns on the OK button once both fields have the same
 * length. checkEdit checks the lengths and that the two match, and only then calls U2PhoneRegist.
 * On success the returned profile is saved, login is broadcast and the app exits; code "1001"
 * refreshes the token and retries; other failures show the server's message in a banner that
 * mHandler fades out after two seconds.
 */
package com.zenvorio.carlife;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenvorio.activity.BaseActivity;
import com.zenvorio.application.BtboApp;
import com.zenvorio.carlife.appinterface.HttpCallBackInterface;
import com.zenvorio.carlife.data.UserData;
import com.zenvorio.carlife.http.HttpHandler;
import com.zenvorio.carlife.newpersonalcenter.AnimationController;
import com.zenvorio.carlife.object.PersonCenterInfo;
import com.zenvorio.carlife.utils.Utils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class RegisterNewPwdActivity extends BaseActivity {
    TextView text_ok;
    EditText edit1,edit2;
    TextView text_phone;
    ImageView img_back;
    View view_error;
    TextView textView;
    String phone;//电话
    /**
     * Read again from the fields in the watcher and in checkEdit; U2PhoneRegist sends Pwd1, so it
     * relies on checkEdit having just set it.
     */
    String Pwd1,Pwd2;
    Context mContext;
    UserData mUserData;

    long durationMillis=500,delayMillis=0;
    long INMillis=500;

    public static Handler mHandler;
    private AnimationController animationController;
    final int ERRORPROMPT=1001;
    /**
     * version and channels are read once in onCreate and sent with the registration.
     */
    String address ,channels,version;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_register_new_pwd);
        mContext = this;
        BtboApp.getInstance().addActivity(this);

        text_ok = (TextView)findViewById(R.id.text_ok);

        edit1 = (EditText)findViewById(R.id.edit1);
        edit2 = (EditText)findViewById(R.id.edit2);

        text_phone = (TextView)findViewById(R.id.text_phone);

        view_error = (View)findViewById(R.id.view_error);
        textView = (TextView)findViewById(R.id.text1);

        img_back = (ImageView)findViewById(R.id.img_back);

        Intent i = getIntent();
        phone = i.getStringExtra("phone");
        // Shows the phone passed by RegisterNewCodeActivity.
        text_phone.setText(phone);

        mUserData = new UserData(mContext);

        address=Utils.getLocalIpAddress2();
        channels=Utils.GetChannelVersion(mContext);
        version=Utils.getVersionName(mContext);


        animationController=new AnimationController();



        img_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Created on the main thread, so the fade-out requested by errorPrompt's worker thread
        // runs on the UI thread.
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




        // Only edit2 is watched, so editing edit1 afterwards does not re-check the button until
        // edit2 changes.
        edit2.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                Pwd1 = edit1.getText().toString();
                Pwd2 = edit2.getText().toString();
                // Equal length only turns the button on; the content is compared in checkEdit. For
                // example, "abc123" and "abc124" turn it on, but checkEdit rejects them. The
                // listener is never removed, so the button stays on even if the lengths later
                // differ.
                if(Pwd2.length()==Pwd1.length()){
                    text_ok.setBackgroundResource(R.drawable.icon_person_new_login_bg);
                    text_ok.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            checkEdit();
                        }
                    });
                }
            }
        });
    }

    /**
     * Checks run in order and only the first failure is shown: the length of Pwd1, then Pwd2, then
     * equality. For example, a 5-character Pwd1 shows the length message even if the fields
     * differ.
     */
    public void checkEdit(){

        Pwd1 = edit1.getText().toString();
        Pwd2 = edit2.getText().toString();

        if(Pwd1.length()<6||Pwd1.length()>12){
            String msg="密码为6-12位数";
            errorPrompt(msg);
        }else if(Pwd2.length()<6||Pwd2.length()>12){
            String msg="密码为6-12位数";
            errorPrompt(msg);
        }else if(!Pwd1.equals(Pwd2)){
            String msg="2次输入的密码不一致";
            errorPrompt(msg);
        }else{
            //发送网络请求

            U2PhoneRegist();
        }
    }
    /**
     * The phone doubles as the nickname, channelid is always "2", and idfa comes from
     * Utils.getDeviceMac.
     */
    public void U2PhoneRegist(){
        Map<String, String> map = new HashMap<String, String>();
        map.put("phone", phone);
        map.put("Pwd", Pwd1);
        map.put("nickname", phone);
        map.put("channelid", "2");
        map.put("version", version);
        map.put("channels", channels);
        map.put("idfa", Utils.getDeviceMac(mContext));
        map.put("ticket", Utils.getTokens());
        String url=mContext.getString(R.string.s_http_request_url_request_personal_center_U2phone_regist);
        HttpHandler.getInstance(mContext).GetPersonalCenterModel(map, url, new HttpCallBackInterface() {
            @Override
            public void onSuccess(int statusCode,Object responseBody) {
                try {
                    JSONObject jsondb = new JSONObject(responseBody.toString());
                    String success=jsondb.getString("success");
                    String msg=jsondb.getString("msg");
                    String code=jsondb.getString("code");
                    if(success.equals("true")){
                        //存入网络数据
                        PersonCenterInfo info=new PersonCenterInfo();
                        // A missing data object or field throws JSONException, so nothing is
                        // saved, broadcast or closed.
                        JSONObject jsondata=jsondb.getJSONObject("data");
                        info.UserID=jsondata.getString("UserID");
                        info.UserName=jsondata.getString("UserName");
                        info.Email=jsondata.getString("Email");
                        info.Phone=jsondata.getString("Phone");
                        info.UserPortrait=jsondata.getString("UserPortrait");
                        info.NickName=jsondata.getString("NickName");
                        info.Integral=jsondata.getString("Integral");

                        // The profile is stored before the login broadcast and the app exit.
                        mUserData.SavePersonCenterInfo(info);

                        mContext.sendBroadcast(new Intent("com.zenvorio.login.success"));
                        BtboApp.getInstance().exit();
                    }else{
                        if("1001".equals(code)){
                            HttpHandler.getInstance(mContext);
                            HttpHandler.CreateToken(mContext);
                            // The retry reads Pwd1 and the token again, after CreateToken has run.
                            U2PhoneRegist();
                        }else{
                            // The server's own msg is shown unchanged.
                            errorPrompt(msg);
                        }
                    }
                }catch (JSONException e){
                    e.printStackTrace();
                }
            }

            @Override
            public void onFilare(Exception error) {

            }
        });
    }

    /**
     * Same banner timing as RegisterNewCodeActivity: shown at once, then faded out through
     * mHandler by a new thread that sleeps 2 s.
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
}
