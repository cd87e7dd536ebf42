/*
 * Builds a new AlertDialog from layout_car_life on each ShowDialog call. The dialog is sized to
 * the screen width less 50dp, its empty parts are hidden, and both buttons report to one listener.
 * isShowing and dismiss act only on the dialog made by the latest ShowDialog call.
 */
package com.zenvorio.carlife.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.TextView;

import com.zenvorio.carlife.R;
import com.zenvorio.carlife.utils.Utils;

/**
 * The app's common prompt: a title, an optional message and one or two buttons. The buttons only
 * report to the listener; the caller dismisses the dialog.
 */
public class CarLifeDialog {

	/** Taps on the dialog's buttons. */
	public interface OnButtonClickListener {
		void onButton1Click(View v);

		void onButton2Click(View v);
	}

	private Context mContext;
	private AlertDialog mDia;
	private OnButtonClickListener mListener;

	public CarLifeDialog(Context context) {
		mContext = context;
	}

	/** Read at tap time, so it may be set before or after ShowDialog. */
	public void setOnButtonClickListener(OnButtonClickListener listener) {
		mListener = listener;
	}

	/**
	 * Shows the dialog. A null or empty button text hides that button, a null or empty message
	 * hides the message (the title then carries the text), and a null or empty colour keeps the
	 * layout's colour. The gravities (e.g. Gravity.CENTER, Gravity.LEFT) align the title and the
	 * message.
	 */
	public void ShowDialog(String button1, String button2, String title, String content,
			String button1Color, String button2Color, int titleGravity, int contentGravity) {
		// Each call replaces mDia, so a dialog from an earlier call stays on screen unless it was
		// dismissed first.
		mDia = new AlertDialog.Builder(mContext).create();
		View view = LayoutInflater.from(mContext).inflate(R.layout.layout_car_life, null);
		// show comes before setContentView because AlertDialog installs its own layout when first
		// shown; setting the view afterwards makes the custom layout replace it.
		mDia.show();
		mDia.setContentView(view);
		// The back key cancels the dialog, but taps outside it do not.
		mDia.setCancelable(true);
		mDia.setCanceledOnTouchOutside(false);
		Window win = mDia.getWindow();
		// The screen width less 50dp; the height follows the text.
		int width = mContext.getResources().getDisplayMetrics().widthPixels
				- Utils.dip2px(mContext, 50);
		// A transparent window background leaves the layout's own background as the only one
		// visible.
		win.setBackgroundDrawableResource(android.R.color.transparent);
		// As a worked case, if Utils.dip2px gives 150 pixels for 50, a 1080-pixel-wide screen gets
		// a 930-pixel-wide dialog.
		win.setLayout(width, android.view.WindowManager.LayoutParams.WRAP_CONTENT);

		TextView titleView = (TextView) view.findViewById(R.id.text_car_life_dialog_title);
		TextView contentView = (TextView) view.findViewById(R.id.text_car_life_dialog_content);
		TextView button1View = (TextView) view.findViewById(R.id.text_car_life_dialog_button1);
		TextView button2View = (TextView) view.findViewById(R.id.text_car_life_dialog_button2);
		View line = view.findViewById(R.id.view_car_life_dialog_line);

		setText(titleView, title);
		titleView.setGravity(titleGravity);
		setText(contentView, content);
		contentView.setGravity(contentGravity);
		setText(button1View, button1);
		setText(button2View, button2);
		setColor(button1View, button1Color);
		setColor(button2View, button2Color);
		// The divider between the buttons shows only when both are visible; with a null button2 it
		// is hidden as well.
		line.setVisibility(button1View.getVisibility() == View.VISIBLE
				&& button2View.getVisibility() == View.VISIBLE ? View.VISIBLE : View.GONE);

		button1View.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// With no listener set, taps do nothing and the dialog stays open.
				if (mListener != null) {
					mListener.onButton1Click(v);
				}
			}
		});
		button2View.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mListener != null) {
					mListener.onButton2Click(v);
				}
			}
		});
	}

	private static void setText(TextView view, String text) {
		if (TextUtils.isEmpty(text)) {
			view.setVisibility(View.GONE);
		} else {
			view.setVisibility(View.VISIBLE);
			view.setText(text);
		}
	}

	private static void setColor(TextView view, String color) {
		if (!TextUtils.isEmpty(color)) {
			// Color.parseColor accepts forms such as "#RRGGBB" and "#AARRGGBB" and throws
			// IllegalArgumentException for strings it cannot parse.
			view.setTextColor(Color.parseColor(color));
		}
	}

	public boolean isShowing() {
		// Before the first ShowDialog call this is false.
		return mDia != null && mDia.isShowing();
	}

	public void dismiss() {
		if (mDia != null) {
			mDia.dismiss();
		}
	}
}
