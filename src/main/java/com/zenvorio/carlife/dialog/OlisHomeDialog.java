/*
 * Shows a dialog with an image, a title and content text, opened with a window animation style,
 * and handles the clicks of its tappable views itself. setDialogData must run before ShowDialog,
 * because ShowDialog reads the stored url, title and content when it fills the views. Values set
 * afterwards appear only on the next show. The AlertDialog is created once and reused, while each
 * show inflates a new layout.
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
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenvorio.carlife.R;
import com.zenvorio.carlife.utils.ImageLoader;
import com.zenvorio.carlife.utils.Utils;

public class OlisHomeDialog implements OnClickListener{
	Context mContext;
	AlertDialog mDia;
	private View mView;
	private ImageLoader imageLoader;
	private String url;
	TextView mTextView;
	EditText mEditText;
	private String mTitle;
	private String mContent;
	private int mId;
	private TextView mCount;
	public OlisHomeDialog(Context c){
		this.mContext=c;
		imageLoader = new ImageLoader();
	}
	public void ShowDialog(){
		if(mDia==null){
			mDia = new AlertDialog.Builder(mContext).create();
		}
		mDia.show();
		mView = LayoutInflater.from(mContext).inflate(R.layout.dialog_oils_home_tab, null);
		mDia.setContentView(mView);
		mDia.setCancelable(true);
		mDia.setCanceledOnTouchOutside(true);
		mDia.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN);
		Window win = mDia.getWindow();
		win.setWindowAnimations(R.style.main_top_in_animstyle);
		DisplayMetrics dm = new DisplayMetrics();
		dm=mContext.getResources().getDisplayMetrics();
		int width = dm.widthPixels-Utils.dip2px(mContext, 45);
		win.setGravity(Gravity.CENTER);
		// The width is the screen width less 45 dp, and the height wraps the content, centred on
		// screen.
		win.setLayout(width, LayoutParams.WRAP_CONTENT);
		win.setBackgroundDrawableResource(R.color.transparent);
		ImageView iv = (ImageView) mView.findViewById(R.id.oils_home_dialog_imageView);
		TextView titleView = (TextView) mView.findViewById(R.id.oils_home_dialog_title);
		TextView contentView = (TextView) mView.findViewById(R.id.oils_home_dialog_content);
		mView.findViewById(R.id.olis_home_dialog_button).setOnClickListener(this);
		mView.findViewById(R.id.oils_home_dialog_layout).setOnClickListener(this);
		mView.findViewById(R.id.oils_home_dialog_container).setOnClickListener(this);
		// The url is whatever setDialogData last stored, or null if it was never called.
		imageLoader.loadImage(url, iv);
		iv.setOnClickListener(this);
		titleView.setText(mTitle);
		contentView.setText(mContent);
	}
	public void setDialogData(String url,String title,String content){
		this.url = url;
		mContent = content;
		mTitle = title;
	}
	@Override
	public void onClick(View v) {
		// Only the outer layout and the button dismiss the dialog. The container and the image are
		// registered too but fall to default, so taps on them are consumed without closing the
		// dialog.
		int id=v.getId();
		switch (id) {
		case R.id.oils_home_dialog_layout:
			mDia.dismiss();
			break;
		case R.id.olis_home_dialog_button:
			mDia.dismiss();
			break;
		default:
			break;
		}
	}
}
