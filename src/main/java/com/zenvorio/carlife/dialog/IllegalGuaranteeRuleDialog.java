/*
 * Displays an activity rule sheet that fills the window, with four strings for object, time, flow
 * and rule. Taps on the background dismiss it, the cancel button dismisses it, and taps inside the
 * content container are consumed. The AlertDialog is created once and reused across ShowDialog
 * calls, but the layout is inflated again on each call.
 */
package com.zenvorio.carlife.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenvorio.carlife.R;

public class IllegalGuaranteeRuleDialog {

	Context mContext;
	AlertDialog mDia;
	private View mView;
	public IllegalGuaranteeRuleDialog(Context context){
		mContext=context;
	}
	public void ShowDialog(String object, String time, String content, String rule){
		if (mDia == null) {
			mDia=new AlertDialog.Builder(mContext).create();
		}
		mDia.show();
		mView=LayoutInflater.from(mContext).inflate(R.layout.dialog_illegal_activity_rule, null);
		mDia.setContentView(mView);
		mDia.setCancelable(true);
		mDia.setCanceledOnTouchOutside(true);
		mDia.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN);
		Window win=mDia.getWindow();
		win.setGravity(Gravity.CENTER);
		win.setLayout(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT);
		win.setBackgroundDrawableResource(R.color.transparent);
		// An empty listener makes the container clickable, so taps on the content are consumed
		// there instead of reaching the root view's dismiss listener.
		mView.findViewById(R.id.dialog_container).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
			}
		});	
		mView.findViewById(R.id.dialog_cancle).setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
					mDia.dismiss();
			}
		});
		mView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				mDia.dismiss();
			}
		});	
		TextView object_view = (TextView) mView.findViewById(R.id.object);
		TextView time_view = (TextView) mView.findViewById(R.id.time);
		TextView folw_view = (TextView) mView.findViewById(R.id.flow);
		TextView rule_view = (TextView) mView.findViewById(R.id.rule);
		// Concatenating with "" means a null argument is shown as the text "null".
		object_view.setText(""+object);
		time_view.setText(""+time);
		// A backslash followed by n in the incoming text becomes a real line break; for example,
		// "a\nb" written with a literal backslash shows on two lines.
		String th = (""+content).replace("\\n","\n");
		folw_view.setText(th);
		String th1 = (""+rule).replace("\\n","\n");
		rule_view.setText(th1);
	}
}
