/*
 * Lets the user bind an email address. The input has a clear button and a text watcher.
 * submitEmailBinding checks the text, shows a loading dialog, and sends an updateUserInfo request
 * with updateType "2" and the user ID, with the answer going to EmailBindCallback.
 * EmailNoticeDialog builds a one-button notice once and reshows it with a new message and callback
 * on each show call.
 */
package com.zenvorio.carlife.personcenter;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zenvorio.carlife.R;
import com.zenvorio.carlife.callback.DialogCallback;
import com.zenvorio.carlife.data.api.ApiClient;
import com.zenvorio.carlife.data.UserData;
import com.zenvorio.carlife.dialog.LoadingDialog;
import com.zenvorio.carlife.utils.CommonUtils;

import java.util.HashMap;
import java.util.Map;

public class BandEmailActivity extends Activity {

    /**
     * Common mail domains; emailSuffixItems below is sized to match.
     */
    String[] emailSuffixes = {"qq.com", "126.com", "163.com", "gmail.com", "hotmail.com", "msn.com", "sohu.com", "yahoo.com",
            "sina.com", "sogou.com", "21cn.com", "tom.com", "56.com"};
    /**
     * Same length as emailSuffixes; its entries are null until assigned.
     */
    String[] emailSuffixItems = new String[emailSuffixes.length];
    private LinearLayout backLayout;
    private LinearLayout moreLayout;
    /**
     * Reused across submissions so repeated taps do not stack new dialogs.
     */
    LoadingDialog bindTask;
    AutoCompleteTextView emailInput;
    ImageView clearButton;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.band_email_activity);

        bindViews();
        setListeners();
    }

    private void bindViews() {
        emailInput = (AutoCompleteTextView) this.findViewById(R.id.email);
        backLayout = (LinearLayout) this.findViewById(R.id.view_register_new_back);
        moreLayout = (LinearLayout) this.findViewById(R.id.more_btn);

        clearButton = (ImageView) this.findViewById(R.id.clear);
    }

    private void setListeners() {
        backLayout.setOnClickListener(new BackClickListener(this));

        emailInput.addTextChangedListener(new EmailTextWatcher(this));

        moreLayout.setOnClickListener(new MoreClickListener(this));

        clearButton.setOnClickListener(new ClearClickListener(this));
    }

    /**
     * Checks run in this order: empty or without "@" gives the input prompt; equal to the address
     * already stored for the user gives the already-bound notice; otherwise the request is sent.
     * Only the presence of "@" is checked, so "a@" passes.
     */
    public void submitEmailBinding() {

        if (emailInput.getText().toString().length() == 0 || !emailInput.getText().toString().contains("@")) {
            Toast.makeText(this, "请输入邮箱", Toast.LENGTH_SHORT).show();
        } else if (emailInput.getText().toString().equals(new UserData(this).GetPersonCenterInfo().Email)) {
            Toast.makeText(this, "该邮箱已被绑定", Toast.LENGTH_SHORT).show();
        } else {
            // The first submission only constructs the dialog, and later submissions call show on
            // the same instance.
            if (bindTask == null) {
                bindTask = new LoadingDialog(this);
            } else {
                bindTask.show();
            }

            Map<String, String> params = new HashMap<String, String>();
            // updateType "2" marks an email change; the phone screen sends "3" for a phone change.
            params.put("updateType", "2");
            params.put("updateValue", emailInput.getText().toString());
            params.put("userID", new UserData(this).GetPersonCenterInfo().UserID);
            ApiClient.requester.updateUserInfo(params, new EmailBindCallback(this));

        }
    }

    /**
     * A one-button notice built on the shared notic_dialog_layout, with its qr_la section hidden.
     */
    class EmailNoticeDialog {

        private Context context;
        private Dialog dialog;
        private View dialogView;
        private TextView confirmButton;

        private TextView messageView;


        public EmailNoticeDialog(Context context) {

            this.context = context;
            // The dialog is shown before setContentView and cancelled at the end of the
            // constructor, so building it leaves nothing on screen; show(...) reopens it.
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

            messageView = (TextView) dialogView
                    .findViewById(R.id.text_dialog_city_notice_text);

            dialog.cancel();

        }

        /**
         * Reopens the dialog and sizes it to the screen width less 50 dp by 140 dp. Each call
         * attaches a new confirm listener carrying the given callback, and the method returns this
         * so calls can be chained.
         */
        public EmailNoticeDialog show(String message, final DialogCallback callback) {
            this.dialog.show();
            Window window = dialog.getWindow();
            DisplayMetrics dd = new DisplayMetrics();
            window.setLayout(context.getResources().getDisplayMetrics().widthPixels - CommonUtils.dipToPx(context, 50), CommonUtils.dipToPx(context, 140));

            this.messageView.setText(message);

            confirmButton.setOnClickListener(new DialogConfirmListener(this, callback));

            return this;
        }

        /**
         * Dismisses only while both the dialog and the context are set.
         */
        public void dismiss() {
            if (this.dialog != null && this.context != null) {
                this.dialog.dismiss();
            }
        }
    }
}
