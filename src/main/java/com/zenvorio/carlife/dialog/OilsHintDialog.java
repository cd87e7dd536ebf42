/*
 * Shows a full-screen hint before an order continues, with an info line and buttons whose labels
 * the caller supplies, and reports the choice to an OnContinueOrderListener. The constructor
 * stores the message and a status string. ShowDialog creates a fresh AlertDialog each time and
 * picks one of two button arrangements from that status. Both continue paths hand the same status
 * back through onContinue, so the listener can tell which case was confirmed. Buttons never
 * dismiss the dialog; the caller uses dialogDismiss.
 */
package com.zenvorio.carlife.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.zenvorio.carlife.R;

public class OilsHintDialog {
	Context mContext;
	AlertDialog mDia;
	TextView text_info;
	TextView text_cancel;
	TextView text_ok;
	TextView text_dialog;
	String info;
	String IsContinue;
	private OnContinueOrderListener l;
	View view_dialog;
	public OilsHintDialog(Context c,String info,String IsContinue){
		this.mContext=c;
		this.info=info;
		this.IsContinue = IsContinue;
	}
	public void ShowDialog(String cancle,String continues){
		mDia = new AlertDialog.Builder(mContext).create();
		View mView = LayoutInflater.from(mContext).inflate(R.layout.dialog_oils_hint, null);
		mDia.show();
		mDia.setContentView(mView);
		mDia.setCancelable(true);
		mDia.setCanceledOnTouchOutside(true);
		mDia.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
		view_dialog = (View) mView.findViewById(R.id.view_dialog);
		text_info = (TextView) mView.findViewById(R.id.text_info);
		text_ok = (TextView) mView.findViewById(R.id.text_ok);
		text_cancel = (TextView) mView.findViewById(R.id.text_cancel);
		text_dialog = (TextView) mView.findViewById(R.id.text_dialog);
		text_info.setText(info);
		text_cancel.setText(cancle);
		text_ok.setText(continues);
		Window win = mDia.getWindow();
		DisplayMetrics dm = new DisplayMetrics();
		dm=mContext.getResources().getDisplayMetrics();
		int width =dm.widthPixels;
		int height = dm.heightPixels;
		win.setBackgroundDrawableResource(R.color.transparent);
		win.setLayout(width, height);
		
		// IsContinue must not be null, because equals is called on it. For "isMinBalance" or
		// "isTimePay", view_dialog is shown and text_dialog hidden. Any other value, for example
		// "other", hides view_dialog and leaves text_dialog visible.
		if(IsContinue.equals("isMinBalance") || IsContinue.equals("isTimePay")){
			view_dialog.setVisibility(View.VISIBLE);
			text_dialog.setVisibility(View.GONE);
		}else{
			view_dialog.setVisibility(View.GONE);
			text_dialog.setVisibility(View.VISIBLE);
		}
		
		// The listener field l is read at tap time, so setOnContinueOrderListener may be called
		// after ShowDialog.
		text_ok.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(l!=null){
					l.onContinue(IsContinue);
				}
			}
		});
		text_cancel.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(l!=null){
					l.onCancle();
				}
			}
		});
		// text_dialog acts exactly like text_ok and continues with the same status.
		text_dialog.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(l!=null){
					l.onContinue(IsContinue);
				}
			}
		});
		
	}
	public void setOnContinueOrderListener(OnContinueOrderListener l){
		this.l=l;
	}
	public void dialogDismiss(){
		// Checking isShowing makes a repeat call, or a call before ShowDialog, do nothing.
		if(mDia!=null&&mDia.isShowing()) mDia.dismiss();
	}
	public interface OnContinueOrderListener{
		void onContinue(String status);
		void onCancle();
	}
}
