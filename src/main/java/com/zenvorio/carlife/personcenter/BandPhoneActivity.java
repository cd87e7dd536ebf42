/*
 * Binds a phone number to the account. sendVerifyCode makes a code with CommonUtils.randomCode,
 * sends it with the phone number through requestVerifyCode, and starts a 60 s countdown during
 * which the get-code button has no listener. verifyAndBind compares the typed code with the stored
 * verifyCode, then sends bindPhone and an updateUserInfo request with type "3".
 * checkPhoneRegistered asks the server about the number. One shared click listener serves all the
 * clickable views, so the countdown can reattach it.
 */
package com.zenvorio.carlife.personcenter;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zenvorio.carlife.R;
import com.zenvorio.carlife.callback.DialogCallback;
import com.zenvorio.carlife.data.api.ApiClient;
import com.zenvorio.carlife.data.UserData;
import com.zenvorio.carlife.utils.CommonUtils;

import java.util.HashMap;
import java.util.Map;

public class BandPhoneActivity extends Activity {
    private LinearLayout backLayout;
    private LinearLayout moreLayout;
    EditText phoneInput;
    private EditText codeInput;
    private TextView getCodeButton;
    private TextView phoneMessageView;
    Context context;
    /**
     * The last code sent. It stays null until sendVerifyCode runs, so verifyAndBind rejects every
     * code before one has been requested.
     */
    String verifyCode;

    /**
     * Starts at 1 and is incremented once per bind request sent by verifyAndBind.
     */
    private int sendCount = 1;

    /**
     * A single instance, so CodeCountDownTimer.onFinish can reattach the same listener to the
     * get-code button.
     */
    View.OnClickListener clickListener = new PhoneClickListener(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.band_phone_activity);
        context = this;
        bindViews();
        setListeners();
    }

    public void bindViews() {
        backLayout = (LinearLayout) this.findViewById(R.id.view_register_new_back);
        moreLayout = (LinearLayout) this.findViewById(R.id.more_btn);
        phoneInput = (EditText) this.findViewById(R.id.phone);
        codeInput = (EditText) this.findViewById(R.id.key);
        getCodeButton = (TextView) this.findViewById(R.id.getkey);
        phoneMessageView = (TextView) this.findViewById(R.id.text_message_phone);
    }

    public void setListeners() {
        backLayout.setOnClickListener(clickListener);
        moreLayout.setOnClickListener(clickListener);
        getCodeButton.setOnClickListener(clickListener);
        phoneMessageView.setOnClickListener(clickListener);
    }

    /**
     * Only the length of 11 is checked, not that the characters are digits. The request is sent
     * without a callback. Removing the button's listener makes repeat taps do nothing until the
     * countdown finishes.
     */
    final void sendVerifyCode() {
        if (phoneInput.getText().toString().length() == 11) {

            String phone = phoneInput.getText().toString();
            // A 60 s countdown with 1 s ticks drives the button label.
            new CodeCountDownTimer(60 * 1000, 1000).start();
            verifyCode = "" + CommonUtils.randomCode();
            getCodeButton.setBackgroundResource(R.drawable.cancle_order);
            Map<String, String> params = new HashMap<String, String>();
            params.put("phone", phone);
            params.put("code", verifyCode);
            params.put("type", "2");
            ApiClient.requester.requestVerifyCode(params);
            codeInput.setFocusable(true);
            codeInput.setFocusableInTouchMode(true);
            codeInput.requestFocus();
            codeInput.requestFocusFromTouch();
            getCodeButton.setOnClickListener(null);
        } else {
            Toast.makeText(context, "请输入11位手机号码", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Checks run in this order: phone length 11, code length 4, then exact match with verifyCode.
     * Both requests are sent straight after each other; the second does not wait for the first.
     */
    public void verifyAndBind() {
        if (phoneInput.getText().length() != 11) {
            Toast.makeText(context, "请输入11位手机号码", Toast.LENGTH_SHORT).show();
        } else if (codeInput.getText().length() != 4) {
            Toast.makeText(context, "请输入4位验证码", Toast.LENGTH_SHORT).show();
        } else if (!codeInput.getText().toString().equals(this.verifyCode)) {
            Toast.makeText(context, "验证码不正确", Toast.LENGTH_SHORT).show();
        } else {
            Map<String, String> params = new HashMap<String, String>();
            params.put("phone", phoneInput.getText().toString());
            params.put("code", verifyCode);
            sendCount++;
            ApiClient.requester.bindPhone(params, new PhoneBindCallback(this));


            Map<String, String> infoParams = new HashMap<String, String>();
            infoParams.put("updateType", "3");
            infoParams.put("updateValue", phoneInput.getText().toString());
            infoParams.put("userID", new UserData(context).GetPersonCenterInfo().UserID);
            ApiClient.requester.updateUserInfo(infoParams, new PhoneUpdateCallback(this));
        }
    }

    /**
     * Any 11-character input is sent; anything else gives the correct-number prompt.
     */
    final void checkPhoneRegistered() {

        if (phoneInput.getText().toString().length() == 11) {
            String phone = phoneInput.getText().toString();
            Map<String, String> params = new HashMap<String, String>();
            params.put("phone", phone);
            ApiClient.requester.checkPhoneRegistered(params, new PhoneCheckCallback(this));

        } else {
            Toast.makeText(context, "请输入正确的手机号码", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * An inner class, so it updates this activity's get-code button directly from the timer's
     * callbacks.
     */
    class CodeCountDownTimer extends CountDownTimer {

        public CodeCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            // Restores the retry label, the background and the shared listener, which re-enables
            // the button.
            getCodeButton.setText("重新获取");
            getCodeButton.setBackgroundResource(R.drawable.rent_order_jxzf);
            getCodeButton.setOnClickListener(clickListener);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Shows the whole seconds left; for example, 59 000 ms remaining shows "59".
            getCodeButton.setText(millisUntilFinished / 1000 + "");
            if (getCodeButton.getText().equals("重新获取")) {
                getCodeButton.setBackgroundResource(R.drawable.rent_order_jxzf);
                cancel();
            }

        }
    }

    /**
     * The same one-button notice as on the email screen: it is built once, cancelled at the end of
     * the constructor, and reopened by show.
     */
    class PhoneNoticeDialog {

        private Context context;
        private Dialog dialog;
        private View dialogView;
        private TextView confirmButton;

        private TextView messageView;


        public PhoneNoticeDialog(Context context) {

            this.context = context;
            this.dialog = new AlertDialog.Builder(this.context)
                    .create();
            dialog.show();

            dialogView = LayoutInflater.from(context).inflate(
                    R.layout.notic_dialog_layout, null);
            dialog.setContentView(dialogView);
            dialog.setCancelable(true);
            dialog.setCanceledOnTouchOutside(true);
            dialogView.findViewById(R.id.qr_la).setVisibility(View.GONE);

            confirmButton = (TextView) dialogView
                    .findViewById(R.id.button_dialog_city_notice_cancel);
            confirmButton.setText("确认");
            confirmButton.setTextColor(context.getResources().getColor(R.color.selector_blue_gray_button));

            this.messageView = (TextView) dialogView
                    .findViewById(R.id.text_dialog_city_notice_text);

            dialog.cancel();

        }

        /**
         * Reopens the dialog at the screen width less 50 dp by 140 dp, sets the message, and
         * attaches a new confirm listener carrying the callback.
         */
        public PhoneNoticeDialog show(String message, final DialogCallback callback) {
            this.dialog.show();
            Window window = dialog.getWindow();
            DisplayMetrics dd = new DisplayMetrics();
            window.setLayout(context.getResources().getDisplayMetrics().widthPixels - CommonUtils.dipToPx(context, 50), CommonUtils.dipToPx(context, 140));

            this.messageView.setText(message);

            confirmButton.setOnClickListener(new PhoneDialogConfirmListener(this, callback));

            return this;
        }

        /**
         * Dismisses only while both the dialog and the context are set.
         */
        public void dismiss() {
            if (dialog != null && context != null) {
                this.dialog.dismiss();
            }
        }
    }

}
