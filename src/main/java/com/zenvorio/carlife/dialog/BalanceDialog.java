/*
 * Asks how much of an available balance to spend, showing the balance after a ¥ sign, and reports
 * the chosen whole amount through onSelectBalanceListener. The ok button accepts only amounts up
 * to the balance, the cancel text reports zero, and the close icon or an outside touch dismisses
 * without any callback.
 */
package com.zenvorio.carlife.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.zenvorio.carlife.R;
import com.zenvorio.carlife.utils.Utils;

public class BalanceDialog {
    AlertDialog mDia;
    Context mContext;
    TextView text_price, ok, text_cancel;
    int price;
    EditText editPrice;
    private onSelectBalanceListener l;

    public BalanceDialog(Context context, int balance) {
        mContext = context;
        price = balance;
    }

    public void ShowDialog() {
        mDia = new AlertDialog.Builder(mContext).create();
        View mView = LayoutInflater.from(mContext).inflate(R.layout.dialog_weizhang_account_balance, null);
        mDia.show();
        mDia.setContentView(mView);
        mDia.setCancelable(true);
        mDia.setCanceledOnTouchOutside(true);
        // Clearing FLAG_ALT_FOCUSABLE_IM lets the amount field in this AlertDialog take focus and
        // bring up the soft keyboard.
        mDia.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        text_price = (TextView) mView.findViewById(R.id.text_price);
        text_cancel = (TextView) mView.findViewById(R.id.text_cancel);
        text_price.setText("可用余额¥" + price);
        editPrice = (EditText) mView.findViewById(R.id.edit_price);
        editPrice.setHint("请输入金额");
        ok = (TextView) mView.findViewById(R.id.text_ok);
        Window win = mDia.getWindow();
        DisplayMetrics dm = new DisplayMetrics();
        dm = mContext.getResources().getDisplayMetrics();
        win.setBackgroundDrawableResource(R.color.transparent);

        // Fixed 330 by 318 dp window, whatever the screen size.
        int width = Utils.dip2px(mContext, 330.0F);
        int height = Utils.dip2px(mContext, 318.0F);
        win.setLayout(width, height);
        mView.findViewById(R.id.img_cancal).setOnClickListener(
                new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        mDia.dismiss();
                    }
                });
        ok.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                String strPrice = editPrice.getText().toString().trim();
                // Blank input is ignored and the dialog stays open.
                if (strPrice.isEmpty()) {
                    return;
                } else {
                    // Integer.parseInt accepts only whole decimal numbers within int range and
                    // throws NumberFormatException for anything else, such as text with a decimal
                    // point.
                    int intprice = Integer.parseInt(strPrice);
                    // An amount equal to the balance is allowed: with a balance of 50, entering 50
                    // or 30 reports that amount and closes, while 60 shows a toast and keeps the
                    // dialog open.
                    if (intprice > price) {
                        Toast.makeText(mContext, "超出可用金额", Toast.LENGTH_SHORT).show();
                    } else {
                        if (l != null)
                            l.onSelectBalanceFinish(intprice);
                        mDia.dismiss();
                    }
                }
            }
        });
        text_cancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // Cancel reports an amount of 0 before closing, unlike the close icon, which
                // closes without a callback.
                if (l != null)
                    l.onSelectBalanceFinish(0);
                mDia.dismiss();
            }
        });
    }

    public interface onSelectBalanceListener {
        public void onSelectBalanceFinish(int price);
    }

    public void setOnSelectBalanceListener(onSelectBalanceListener l) {
        this.l = l;
    }
}
