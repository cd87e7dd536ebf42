/*
 * Shows a bottom-anchored feedback sheet with a text box, a live character counter and a submit
 * button. ShowDialog builds the window and wires the views, and the class itself is the
 * TextWatcher, so each edit refreshes the counter through afterTextChanged. Submitting trims the
 * text, reads the stored user profile for the user ID and phone, and posts them with the content
 * through HttpHandler.UserFeedback. The dialog closes only when the reply carries flag 1000.
 * ShowDialog must run before any text change, because afterTextChanged writes to mCount, which
 * ShowDialog assigns.
 */
package com.zenvorio.carlife.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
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

public class CarOwnerNewDialog  implements TextWatcher{

    Context mContext;
    AlertDialog mDia;
    EditText mEditText;
    TextView mTextView;
    private TextView mCount;
    public CarOwnerNewDialog(Context context){
        mContext=context;
    }
    public void ShowDialog(){
        mDia=new AlertDialog.Builder(mContext).create();
        View mView= LayoutInflater.from(mContext).inflate(R.layout.dialog_car_owner_layout, null);
        // show() comes before setContentView so that the dialog's window exists when the custom
        // layout is set and sized.
        mDia.show();
        mDia.setContentView(mView);
        mDia.setCancelable(true);
        mDia.setCanceledOnTouchOutside(true);
		// Clearing FLAG_ALT_FOCUSABLE_IM lets the soft keyboard open for the EditText inside an
		// AlertDialog that has no built-in input field.
		mDia.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        Window win=mDia.getWindow();
		win.setWindowAnimations(R.style.main_menu_animstyle);
        DisplayMetrics dm=new DisplayMetrics();
        int width=mContext.getResources().getDisplayMetrics().widthPixels;
        // The sheet spans the full screen width and a fixed 234dp height (224 plus 10), converted
        // to pixels.
        int height=Utils.dip2px(mContext, 224+10);
        win.setBackgroundDrawableResource(R.color.transparent);
        win.setGravity(Gravity.BOTTOM);
        win.setLayout(width, height);
        mEditText=(EditText) mView.findViewById(R.id.edit_dialog_car_owner);
        // The counter follows edits only from this registration onward.
        mEditText.addTextChangedListener(this);
        mTextView=(TextView) mView.findViewById(R.id.text_dialog_car_owner);
        mCount = (TextView) mView.findViewById(R.id.count_text_dialog_car_owner);
        mTextView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                String content=mEditText.getText().toString().trim();
                // Trimming first means whitespace-only input gets the empty-content toast and
                // sends no request.
                if(content.length()>0){
                    UserData mUser=new UserData(mContext);
                    PersonCenterInfo personCenterInfo=mUser.GetPersonCenterInfo();
                    String userId=personCenterInfo.UserID;
                    String phone="";
                    if(personCenterInfo.Phone!=null){
                        phone=personCenterInfo.Phone;
                    }
                    // Missing values are replaced so the request map holds no nulls: a missing
                    // phone becomes an empty contact and a missing user ID becomes "-1".
                    if(userId==null){
                        userId="-1";
                    }
                    Map<String, String> mMap = new HashMap<String, String>();
                    mMap.put("userid", userId);
                    mMap.put("content", content);
                    mMap.put("contact", phone);
                    mMap.put("type", "天气反馈");
                    HttpHandler.getInstance(mContext).UserFeedback(mMap, new HttpCallBackInterface() {
                        @Override
                        public void onSuccess(int flag, Object data) {
                            // Any other success flag leaves the dialog open and shows no message.
                            if(flag==1000){
                                Toast.makeText(mContext, "感谢您的反馈", Toast.LENGTH_SHORT).show();
                                mDia.dismiss();
                            }
                        }
                        @Override
                        public void onFilare(Exception exception) {
                            // On failure the dialog stays open with its text, so the user can
                            // submit again.
                            Toast.makeText(mContext, "提交失败,请检查网络", Toast.LENGTH_SHORT).show();
                        }
                    });
                }else{
                    Toast.makeText(mContext,"亲，提交内容不能为空！" , Toast.LENGTH_SHORT).show();
                }
            }
        });
    }
    @Override
    public void afterTextChanged(Editable s) {
        // The counter shows the untrimmed length over a fixed 200, spaces included; for example,
        // 37 typed characters show "37/200".
        String contentCount = s.toString().length()+"/200";
        mCount.setText(contentCount);
    }
    @Override
    public void beforeTextChanged(CharSequence text, int start, int count,
            int after) {
        
    }
    @Override
    public void onTextChanged(CharSequence text, int start, int before,
            int count) {
        
    }
}
