/*
 * Shows a centered notice at full screen width with two fixed text blocks: a legal passage on late
 * fees for unpaid traffic fines and a note giving the day from which the service counts those
 * fees. Besides back and outside taps, only the close icon dismisses it. Each showDialog call
 * builds and shows a new dialog.
 */
package com.zenvorio.carlife.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenvorio.carlife.R;

public class CarPriceDialog {

    Context mContext;
    Dialog mDia;
    ImageView img_cancal;
    String noticeText;
    TextView text_comment,text_comment2;
    int height;
    public CarPriceDialog(Context context){
        mContext=context;
    }
    public void showDialog(){
        mDia=new AlertDialog.Builder(mContext).create();
        View mView= LayoutInflater.from(mContext).inflate(R.layout.layout_car_dialog, null);
        mDia.show();
        mDia.setContentView(mView);
        mDia.setCancelable(true);
        mDia.setCanceledOnTouchOutside(true);
		mDia.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        Window win=mDia.getWindow();
        DisplayMetrics dm=new DisplayMetrics();
        int width=mContext.getResources().getDisplayMetrics().widthPixels;
        
        win.setBackgroundDrawableResource(R.color.transparent);
        // The width matches the screen and the height wraps the content, so the long notice text
        // sets the height.
        win.setLayout(width, LinearLayout.LayoutParams.WRAP_CONTENT);
        win.setGravity(Gravity.CENTER);
        img_cancal=(ImageView) mView.findViewById(R.id.img_cancal);
        text_comment=(TextView) mView.findViewById(R.id.text);
        text_comment2=(TextView) mView.findViewById(R.id.text2);
        img_cancal.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                mDia.dismiss();
            }
        });

        // By the passage, late fees start on day 16 at 3% of the fine per day; for a fine of 200
        // that is 6 per day. The note then states that the service counts from day 14.
        noticeText = "根据《中华人民共和国道路交通安全法》第七章第109条规定 : 交通违法者自领到交通违法凭证15日内必须到有关部门接受处理或罚款，逾期不接受处理的，从第16日起每日 按罚金的3%收取滞纳金。";
        String note="备注 : " +"我司受理的订单从第14天起计算滞纳金，请知悉。";
        text_comment.setText(noticeText);
        text_comment2.setText(note);
    }
}
