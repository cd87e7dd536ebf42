/*
 * Builds and shows a centred notice dialog from a layout, picking its icon from a type code and,
 * for position 1, relabelling its two action texts. Those two texts forward taps to an optional
 * listener, and the close icon sends a report and then dismisses. The constructors only store the
 * codes. ShowDialog must run before setScore, setTotalScore or setTextTitle, because it is what
 * looks up the views those setters write to.
 */
package com.zenvorio.carlife.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenvorio.carlife.R;
import com.zenvorio.carlife.utils.Utils;

public class ScoreDialog {
	AlertDialog  mDia;
	Context mContext;
	TextView score,total_score,text;
	TextView text_title,text_price,ok,text_cancel;
	EditText	editPrice;
	int Type,postion,price;
	ImageView img,img_cancal;
	TextView text_ti1,text_ti2;
	String types;
	/**
	 * Null until setonDialogCheckLister is called, and while null the two action taps do nothing.
	 */
	private onDialogCheckLister l;
	
	public ScoreDialog(Context mContext,int Type,int position){
		this.mContext = mContext;
		this.Type	  = Type;
		this.postion   = position;
	}
	public ScoreDialog(Context mContext,int Type,int position,String str){
		this.mContext = mContext;
		this.Type	  = Type;
		this.postion   = position;
		// Only this constructor sets types; with the three-argument constructor it stays null, and
		// the close-icon report receives null.
		this.types = str;
	}
	public void ShowDialog(){
		mDia = new AlertDialog.Builder(mContext).create();
		View mView = LayoutInflater.from(mContext).inflate(R.layout.dialog_notice_score_layout, null );
		// mDia was created on the line above, so it is never showing yet and this check always
		// passes; showing first creates the window that the following lines configure.
		if (!mDia.isShowing()) {
			mDia.show();
		}
		// Clearing this flag lets text fields in the dialog's window bring up the soft keyboard.
		mDia.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
		mDia.setContentView(mView);
		mDia.setCancelable(true);
		mDia.setCanceledOnTouchOutside(true);
		img		  = (ImageView)  mView.findViewById(R.id.img1);
		text_ti1		  = (TextView)   mView.findViewById(R.id.text_ti1);
		text_ti2		  = (TextView)   mView.findViewById(R.id.text_ti2);
		text_title		  = (TextView)   mView.findViewById(R.id.text_title);
		img_cancal		  = (ImageView)   mView.findViewById(R.id.img_cancal);
		score	  = (TextView)   mView.findViewById(R.id.score);  
		total_score		  = (TextView)   mView.findViewById(R.id.total_score);
		// Type 1 and 2 each pick an icon; any other value keeps the image the layout declares.
		if(Type == 1){
			img.setImageResource(R.drawable.icon_score_dialog);
		}else if(Type == 2){
			img.setImageResource(R.drawable.icon_coin_dialog);
		}
		// Only position 1 replaces the two action labels and their colours; other positions keep
		// the layout's text.
		if(postion == 1){
			text_ti1.setText("立即查看");
			text_ti1.setTextColor(Color.parseColor("#FF6600"));
			text_ti2.setText("兑换礼品");
			text_ti2.setTextColor(Color.parseColor("#FF5353"));
		}
		Window win = mDia.getWindow();
		win.setWindowAnimations(R.style.main_top_in_animstyle);
		DisplayMetrics dm = new DisplayMetrics();
		dm = mContext.getResources().getDisplayMetrics();
		win.setBackgroundDrawableResource(R.color.transparent);
		// If dip2px maps 40 dp to 120 px, a 1080 px wide screen gives a 960 px wide dialog,
		// whatever the content.
		int width = dm.widthPixels - Utils.dip2px(mContext, 40);
		int height =Utils.dip2px(mContext, 300);
		win.setGravity(Gravity.CENTER);
		win.setLayout(width, height);
		// Neither action tap dismisses the dialog; the listener has to call disMiss if the dialog
		// should close.
		text_ti1.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				if(l!=null){
					l.onBtn1check();
				}
			}
		});
		img_cancal.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				Utils.getReport("取消", types, mContext);
				disMiss();
			}
		});
		text_ti2.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				if(l!=null){
					l.onBtn2check();
				}
			}
		});
		
	}
	public void setonDialogCheckLister(onDialogCheckLister lister){
		this.l = lister;
	}
	public void disMiss(){
		// Makes disMiss harmless before ShowDialog has run or after the dialog has already closed.
		if ( mDia != null && mDia.isShowing()) {
			mDia.dismiss();
		}
	}
	public void setScore(String total){
		score.setText(total);
	}
	public void setTotalScore(String total){
		total_score.setText(total);
	}
	public void setTextTitle(String title){
		text_title.setText(title);
	}
	public interface onDialogCheckLister{
		public void onBtn1check();
		public void onBtn2check();
	}
}
