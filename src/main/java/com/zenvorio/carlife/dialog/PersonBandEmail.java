/*
 * Shows a dialog in which the logged-in user binds or changes an email address, then sends it to
 * the server. showDialog must run first: it builds the dialog, finds the views and picks the title
 * from the locally saved email. The OK button runs updateEmail, which checks the text and calls
 * UpdateUser. UpdateUser posts the email, and on success shows a points toast, closes the dialog,
 * stores the email in the saved PersonCenterInfo and broadcasts "btbo.update.person.email" so
 * other screens can refresh.
 */
package com.zenvorio.carlife.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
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
import com.zenvorio.carlife.view.CustomScoreToast;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class PersonBandEmail {
    Context mContext;
    Dialog mDia;
    ImageView img;
    EditText email;
    TextView ok;
    TextView text_email;
    /**
     * Email from the saved PersonCenterInfo, read when the dialog opens and used only to choose
     * the title text.
     */
    String emailstr;
    /**
     * Points returned by the last successful update; stays 0 until a success response sets it.
     */
    int Integral;

    public PersonBandEmail(Context c){
        this.mContext=c;
    }

    public void showDialog(){

        mDia=new AlertDialog.Builder(mContext).create();
        View mView=LayoutInflater.from(mContext).inflate(R.layout.dialog_layout_band_email,null);
        // The custom view is installed after show(), so it replaces the content the AlertDialog
        // builds for itself while being shown.
        mDia.show();
        mDia.setContentView(mView);
        mDia.setCancelable(true);
        mDia.setCanceledOnTouchOutside(true);
        // Clearing this flag lets the EditText inside the dialog bring up the soft keyboard.
        mDia.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);

        Window win=mDia.getWindow();
        DisplayMetrics dm=new DisplayMetrics();
        // The window spans the full screen width and is 230 dp tall, converted to pixels by
        // Utils.dip2px.
        int w = mContext.getResources().getDisplayMetrics().widthPixels;
        int h= Utils.dip2px(mContext,230);
        win.setBackgroundDrawableResource(R.color.transparent);
        win.setLayout(w, h);
        win.setGravity(Gravity.CENTER);
        win.setLayout(w,h);



        img= (ImageView) mView.findViewById(R.id.img_cancel);
        email= (EditText) mView.findViewById(R.id.email);
        ok= (TextView) mView.findViewById(R.id.text_ok);
        text_email= (TextView) mView.findViewById(R.id.text_email);
        emailstr= new UserData(mContext).GetPersonCenterInfo().Email;
        // Both status values give the bind title, any stored value containing "@" gives the change
        // title, and anything else keeps the layout's own text.
        if(emailstr.equals("未绑定")){
            text_email.setText("绑定邮箱");
        }else if(emailstr.equals("未激活")){
                text_email.setText("绑定邮箱");

        }else if(emailstr.contains("@")){
            text_email.setText("修改邮箱");
        }


        img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {

                // The cancel icon only empties the input; the dialog stays open.
                email.setText("");
            }
        });

        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                updateEmail();
            }
        });


    }
    public void updateEmail(){
        // The only real check is the presence of "@", so an input such as "a@" passes and is sent.
        String em =email.getText().toString().trim();

        if(!em.contains("@")){
            String msg="邮箱输入错误";
            Toast.makeText(mContext,msg,Toast.LENGTH_SHORT).show();
        }else if(em.length()<0){
            String msg="邮箱输入错误";
            Toast.makeText(mContext,msg,Toast.LENGTH_SHORT).show();
        }else{


            // 调用接口保存信息
            UpdateUser();
            if(Integral>0){

            }
        }
    }

    public void UpdateUser() {
        Map<String,String> map=new HashMap<>();
        // Nothing is sent unless the user is logged in.
        if(new UserData(mContext).GetIsAlreadyLogin()) {
            String bandUid = new UserData(mContext).GetPersonCenterInfo().UserID;

            String emails = email.getText().toString().trim();
            // updateType "2" goes with an email value, where PersonDialog sends "3" with a phone
            // number.
            map.put("updateType","2");
            map.put("updateValue",emails);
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
                        // getString turns a JSON boolean into "true" or "false", so the flag is
                        // compared as text.
                        if(success.equals("true")){
                            JSONObject jsonObject=jsonob.getJSONObject("data");
                            Integral= jsonObject.getInt("Integral");
                            // A points toast appears only for a positive amount, e.g. 5 shows
                            // "+5".
                            if(Integral>0){
                                CustomScoreToast toast = new CustomScoreToast(1, "+" + Integral);
                                toast.ToastShow(mContext);
                            }
                            msg="请到邮箱确认绑定操作!";
                            Toast.makeText(mContext,msg,Toast.LENGTH_SHORT).show();
                            mDia.dismiss();
                            // The local copy is changed only after the server accepts the update,
                            // and it stores the typed email.
                            PersonCenterInfo info = new UserData(mContext).GetPersonCenterInfo();
                            info.Email = emails;
                            new UserData(mContext).SavePersonCenterInfo(info);
                            Intent i=new Intent("btbo.update.person.email");
                            mContext.sendBroadcast(i);
                        }else{
                            System.out.print(object.toString());
                            // On code "1001" a new token is requested and the whole update is sent
                            // again, reading the field anew; every other failure shows the
                            // already-bound message.
                            if("1001".equals(jsonob.optString("code"))){
                                HttpHandler.getInstance(mContext).CreateToken(mContext);
                                UpdateUser();
                            }else{
                                msg="该邮箱已绑定！";
                                Toast.makeText(mContext,msg,Toast.LENGTH_SHORT).show();

                            }
                        }

                    } catch (JSONException e) {
                        // A response that is not valid JSON, or lacks one of the keys read here,
                        // is only logged and the dialog stays open.
                        e.printStackTrace();
                    }


                }

                @Override
                public void onFilare(Exception e) {

                }
            });
        }
    }
}
