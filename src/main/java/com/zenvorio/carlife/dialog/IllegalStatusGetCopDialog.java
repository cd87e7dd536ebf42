/*
 * Shows a full-screen coupon dialog for one of two coupon types and reports taps on its two
 * buttons to a single listener. ShowDialog reuses one AlertDialog across calls but inflates a
 * fresh layout each time. The listener set through setOnButtonClickLostener is read at click time,
 * so it may be set before or after showing. Both callbacks receive the confirm button's current
 * label rather than an id, so the receiver tells the coupon type apart by that text. disMiss does
 * nothing before the first show, because mDia is still null.
 */
package com.zenvorio.carlife.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenvorio.carlife.R;
import com.zenvorio.carlife.utils.ImageLoader;
import com.zenvorio.carlife.utils.Utils;

public class IllegalStatusGetCopDialog {
	Context mContext;
	AlertDialog mDia;
	ImageLoader mLoader; 
	private View mView;
	TextView textView;
	private OnButtonClickLostener listener;
	public IllegalStatusGetCopDialog(Context c){
		this.mContext=c;
		mLoader=new ImageLoader();
	}
	public void ShowDialog(String type,String imgurl){
		if(mDia==null){
			mDia = new AlertDialog.Builder(mContext).create();
		}
		// show() runs before setContentView so the AlertDialog has already installed its own
		// layout, and the inflated view set afterwards replaces it.
		mDia.show();
		mView = LayoutInflater.from(mContext).inflate(R.layout.dialog_illegal_status_get_coup, null);
		mDia.setContentView(mView);
		mDia.setCancelable(true);
		mDia.setCanceledOnTouchOutside(true);
		mDia.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN);
		Window win = mDia.getWindow();
		DisplayMetrics dm = new DisplayMetrics();
		dm=mContext.getResources().getDisplayMetrics();
		int height = dm.widthPixels-Utils.dip2px(mContext, 45);
		win.setGravity(Gravity.CENTER);
		// The window fills the screen and has a transparent background, so only the inflated
		// layout is visible and it spans the whole screen.
		win.setLayout(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		win.setBackgroundDrawableResource(R.color.transparent);
		ImageView imageView=(ImageView)mView.findViewById(R.id.coup_img);
		textView=(TextView)mView.findViewById(R.id.ensure_btn);
		mLoader.loadImage(imgurl, imageView);
		// A switch on a String throws NullPointerException for a null type. A type matching
		// neither label leaves the image and the button text as the layout and the loader set
		// them.
		switch (type) {
		case "加油券":
			imageView.setImageResource(R.drawable.icon_dialog_oils_coup);
			textView.setText("查看加油券");
			break;
		case "违章券":
			imageView.setImageResource(R.drawable.icon_dialog_illegal_discount);
			textView.setText("立即代缴违章");
			break;
		default:
			break;
		}
		textView.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				// With no listener set, a tap does nothing. Neither button closes the dialog
				// itself; the receiver calls disMiss.
				if(listener!=null)
					listener.onButtonClick(textView.getText().toString());
			}
		});
		mView.findViewById(R.id.dialog_cancle).setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				if(listener!=null)
					listener.onBackButtonClick(textView.getText().toString());
			}
		});
	}
	public void setOnButtonClickLostener(OnButtonClickLostener l){
		listener=l;
	}
	public void disMiss(){
		if(mDia!=null){
			mDia.dismiss();
		}
	}
	public interface OnButtonClickLostener{
		void onButtonClick(String btn);
		void onBackButtonClick(String btn);
	}
}
