/*
 * Pops up a promotional image, loaded from the image string given to the constructor, in a
 * centered dialog sized from the screen width. A click on the image hands the view to an optional
 * listener and then closes the dialog, while the cancel icon only closes it. isShow reports
 * whether the last dialog built by ShowDialog is still visible, and false before the first
 * ShowDialog.
 */
package com.zenvorio.carlife.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;

import com.zenvorio.carlife.R;
import com.zenvorio.carlife.data.UserData;
import com.zenvorio.carlife.utils.ImageLoader;
import com.zenvorio.carlife.utils.Utils;

import org.json.JSONException;

public class AppActivityDialog {
	AlertDialog mDia;
	View mView;
	Context mContext;
	private ImageView mBg,mCancel;
	private ImageLoader imageloader = new ImageLoader();
	private OnAppActivityClickListener listener;
	private final UserData mUserData;

	String image = "";

	public AppActivityDialog(Context context, String image) {
		mContext = context;
		this.image = image;
		mUserData = new UserData(mContext);
	}

	public void ShowDialog() {
		mDia = new AlertDialog.Builder(mContext).create();
		mView = LayoutInflater.from(mContext).inflate(R.layout.dialog_app_activity_layout, null);
		mDia.show();
		mDia.setContentView(mView);
		// The back key may cancel the dialog, but touches outside it do not.
		mDia.setCancelable(true); 
		mDia.setCanceledOnTouchOutside(false); 
		mBg = (ImageView) mView.findViewById(R.id.main_avtivity_image);
		mCancel=(ImageView) mView.findViewById(R.id.main_avtivity_cancel);
		mCancel.setOnClickListener(new MyClick());
		mBg.setOnClickListener(new MyClick());
		imageloader.loadImage(image, mBg);

		Window win = mDia.getWindow();
		win.setBackgroundDrawableResource(R.color.transparent);
		DisplayMetrics dm = mContext.getResources().getDisplayMetrics();
		int width = dm.widthPixels - Utils.dip2px(mContext, 35.0F) * 2;
		// Width keeps a 35 dp margin per side and height follows a 29:39 ratio plus 40 dp; for
		// example a 1080 px screen where 35 dp is 105 px and 40 dp is 120 px gives a width of 870
		// and a height of 870*39/29+120 = 1290 px.
		int height = width * 39 / 29 + Utils.dip2px(mContext, 40.0F);
		win.setLayout(width, height);
		win.setGravity(Gravity.CENTER);

	}

	class MyClick implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			switch(v.getId()){
			case R.id.main_avtivity_cancel:
				mDia.dismiss();
				break;
			case R.id.main_avtivity_image:
				// Any exception from the listener, including its declared JSONException, is
				// printed and swallowed, so the dialog is dismissed either way.
				try {
					if (listener!=null) {
						listener.OnClick(v);						
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				mDia.dismiss();
				break;
			}
		}
	}
	
	public boolean isShow() {
		return mDia != null ? mDia.isShowing(): false;
	}
	
	public void setOnAppActivityClickListener(OnAppActivityClickListener appActivityClickListener) {
		listener = appActivityClickListener;
	}

	public interface OnAppActivityClickListener {
		void OnClick(View v) throws JSONException;
	}

}
