/*
 * Builds and shows a notice dialog whose icon and two text buttons are chosen by two integer codes
 * given to the constructor. ShowDialog creates the AlertDialog, inflates its layout, applies the
 * codes, sizes the window and wires the clicks. The two buttons forward to an optional
 * onDialogCheckLister, and the close icon reports a cancel and then dismisses. The view fields are
 * filled only inside ShowDialog, so setText and setTextTitle must come after it.
 */
package com.zenvorio.carlife.driving;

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

public class DrivingDialog {

	Context mContext;
	AlertDialog mDia;
	/**
	 * Optional; while it is unset, taps on the two buttons do nothing.
	 */
	private onDialogCheckLister l;

	ImageView img, img_cancal;
	TextView text_ti1, text_ti2, text, text_title, text_price;
	TextView text_cancel;

	// 图标样式
	int Type;
	// 按钮样式
	int postion;
	EditText editPrice;
	// 关闭时上报的类型
	String types;
	int price;

	/**
	 * Leaves types null, so a close-icon tap reports with a null type.
	 */
	public DrivingDialog(Context context, int types, int postion) {
		this.mContext = context;
		this.Type = types;
		this.postion = postion;
	}

	public DrivingDialog(Context context, int types, int postion, String typesO) {
		this.mContext = context;
		this.Type = types;
		this.postion = postion;
		this.types = typesO;
	}

	public void ShowDialog() {
		// A new AlertDialog is built on every call, and disMiss reaches only the most recent one.
		mDia = new AlertDialog.Builder(mContext).create();

		View mView = LayoutInflater.from(mContext).inflate(
				R.layout.dialog_notice_new_layout, null);
		// A freshly created dialog is never showing, so it is always shown here. Its content is
		// set after show so the custom view replaces AlertDialog's default layout.
		if (!mDia.isShowing()) {
			mDia.show();
		}
		// Clearing FLAG_ALT_FOCUSABLE_IM lets the layout's text fields bring up the soft keyboard
		// inside an AlertDialog.
		mDia.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
		mDia.setContentView(mView);
		mDia.setCancelable(true);
		mDia.setCanceledOnTouchOutside(true);
		img = (ImageView) mView.findViewById(R.id.img1);
		text_ti1 = (TextView) mView.findViewById(R.id.text_ti1);
		text_ti2 = (TextView) mView.findViewById(R.id.text_ti2);
		text = (TextView) mView.findViewById(R.id.text);
		text_title = (TextView) mView.findViewById(R.id.text_title);
		img_cancal = (ImageView) mView.findViewById(R.id.img_cancal);

		// Type 1 to 4 picks the icon; any other value keeps the layout's default image.
		if (Type == 1) {
			img.setImageResource(R.drawable.icon_driving_notice1);
		} else if (Type == 2) {
			img.setImageResource(R.drawable.icon_driving_notice2);
		} else if (Type == 3) {
			img.setImageResource(R.drawable.icon_driving_notice3);
		} else if (Type == 4) {
			img.setImageResource(R.drawable.icon_driving_notice4);
		}

		// postion 1 to 11 sets the labels and colors of both buttons. Any other value leaves the
		// layout's own button text.
		if (postion == 1) {
			text_ti1.setText("再找找");
			text_ti1.setTextColor(Color.parseColor("#bababa"));
			text_ti2.setText("电话预约");
			text_ti2.setTextColor(Color.parseColor("#ff6600"));
		} else if (postion == 2) {
			text_ti1.setText("知道了");
			text_ti1.setTextColor(Color.parseColor("#bababa"));
			text_ti2.setText("查看订单");
			text_ti2.setTextColor(Color.parseColor("#ff6600"));
		} else if (postion == 3) {
			text_ti1.setText("是的");
			text_ti1.setTextColor(Color.parseColor("#e9524f"));
			text_ti2.setText("不");
			text_ti2.setTextColor(Color.parseColor("#00aaee"));
		} else if (postion == 4) {
			// INVISIBLE hides both buttons but keeps their space, unlike the GONE used for code
			// 11, which removes the second button entirely.
			text_ti1.setVisibility(View.INVISIBLE);
			text_ti2.setVisibility(View.INVISIBLE);
		} else if (postion == 5) {
			text_ti1.setText("暂不需要");
			text_ti1.setTextColor(Color.parseColor("#bababa"));
			text_ti2.setText("去看看");
			text_ti2.setTextColor(Color.parseColor("#ff6600"));
		} else if (postion == 6) {
			text_ti1.setText("确认");
			text_ti1.setTextColor(Color.parseColor("#e9524f"));
			text_ti2.setText("取消");
			text_ti2.setTextColor(Color.parseColor("#00aaee"));
		} else if (postion == 7) {
			text_ti1.setText("知道了");
			text_ti1.setTextColor(Color.parseColor("#e9524f"));
			text_ti2.setText("取消");
			text_ti2.setTextColor(Color.parseColor("#00aaee"));
		} else if (postion == 8) {
			text_ti1.setText("取消");
			text_ti1.setTextColor(Color.parseColor("#00aaee"));
			text_ti2.setText("继续");
			text_ti2.setTextColor(Color.parseColor("#e9524f"));
		} else if (postion == 9) {
			text_ti1.setText("取消订单");
			text_ti1.setTextColor(Color.parseColor("#a2a2a2"));
			text_ti2.setText("继续支付");
			text_ti2.setTextColor(Color.parseColor("#e9524f"));
		} else if (postion == 10) {
			text_ti1.setText("吐槽一下");
			text_ti1.setTextColor(Color.parseColor("#bababa"));
			text_ti2.setText("马上好评");
			text_ti2.setTextColor(Color.parseColor("#ff6600"));
			// Only code 10 makes the close icon visible.
			img_cancal.setVisibility(View.VISIBLE);
		} else if (postion == 11) {
			text_ti1.setText("知道了");
			text_ti1.setTextColor(Color.parseColor("#bababa"));
			text_ti2.setVisibility(View.GONE);
		}

		Window win = mDia.getWindow();
		win.setWindowAnimations(R.style.main_top_in_animstyle);
		DisplayMetrics metric = new DisplayMetrics();
		DisplayMetrics dm = mContext.getResources().getDisplayMetrics();
		win.setBackgroundDrawableResource(R.color.transparent);
		// Width is the screen width less 40dp, and height is fixed at 300dp. For example, a
		// 1080px-wide screen where 40dp converts to 120px gives a width of 960px.
		int width = dm.widthPixels - Utils.dip2px(mContext, 40);
		int height = Utils.dip2px(mContext, 300);
		win.setGravity(Gravity.CENTER);
		win.setLayout(width, height);

		text_ti1.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				if (l != null) {
					l.onBtn1check();
				}

			}
		});

		img_cancal.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				// Reports the cancel before dismissing; the listener is not called on this path.
				Utils.getReport("取消", types, mContext);

				disMiss();
			}
		});

		text_ti2.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				if (l != null) {
					l.onBtn2check();
				}

			}
		});
	}

	/**
	 * onBtn1check fires for the left button and onBtn2check for the right. Neither click closes
	 * the dialog, so the listener has to call disMiss itself.
	 */
	public interface onDialogCheckLister {
		void onBtn1check();

		void onBtn2check();
	};

	public void setonDialogCheckLister(onDialogCheckLister l) {
		this.l = l;
	}

	/**
	 * Does nothing before ShowDialog has run or once the dialog is already closed.
	 */
	public void disMiss() {
		if (mDia != null && mDia.isShowing())
			mDia.dismiss();
	}

	/**
	 * Must be called after ShowDialog, because the TextView fields stay null until it runs.
	 */
	public void setText(String text) {
		this.text.setText(text);
	}

	public void setTextTitle(String text) {
		this.text_title.setText(text);
	}

}
