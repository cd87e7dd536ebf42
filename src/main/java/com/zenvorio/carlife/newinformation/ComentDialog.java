/*
 * Shows a comment input dialog pinned to the bottom of the screen, with cancel and post buttons,
 * and hands any non-empty text to one of two activities' static handlers. The `type` given at
 * construction picks the handler. ShowDialog builds and shows the dialog, wires the views, and
 * schedules showKeyboard 200 ms later so the edit field takes focus once the window exists.
 * disMiss closes the dialog again.
 */
package com.zenvorio.carlife.newinformation;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.zenvorio.carlife.R;
import com.zenvorio.carlife.utils.Utils;

import java.util.Timer;
import java.util.TimerTask;

public class ComentDialog {

	Context mContext;
	EditText edit_ping_lun;
	TextView text_cancel, text_post;
	/**
	 * Selects the receiver of posted text: 1 sends to InformationSecondCommentActivity, 2 to
	 * InformationNewWebViewAcrivity, and any other value sends nothing.
	 */
	int type;
	AlertDialog mDia;

	public ComentDialog(Context c, int t) {
		this.mContext = c;
		this.type = t;
	}

	public void ShowDialog() {

		mDia = new AlertDialog.Builder(mContext).create();
		View mView = LayoutInflater.from(mContext).inflate(
				R.layout.dialog_comment_new_layout, null);
		mDia.show();
		edit_ping_lun = (EditText) mView.findViewById(R.id.edit_ping_lun);
		text_cancel = (TextView) mView.findViewById(R.id.text_cancel);
		text_post = (TextView) mView.findViewById(R.id.text_post);

		// The 200 ms delay lets the shown dialog attach its window before focus and the soft
		// keyboard are requested.
		Timer timer = new Timer();
		timer.schedule(new TimerTask() {
			public void run() {
				showKeyboard();
			}

		}, 200);

		edit_ping_lun.setHighlightColor(Color.parseColor("#a2a2a2"));
		mDia.setContentView(mView);
		mDia.setCancelable(true);
		mDia.setCanceledOnTouchOutside(true);
		// AlertDialog sets FLAG_ALT_FOCUSABLE_IM when it has no editable view at creation;
		// clearing it lets the EditText raise the soft keyboard.
		mDia.getWindow().clearFlags(
				WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);

		Window win = mDia.getWindow();
		DisplayMetrics ds = new DisplayMetrics();
		int width = mContext.getResources().getDisplayMetrics().widthPixels;
		// The window spans the full screen width and is a fixed 153 dp tall, converted to pixels
		// for setLayout.
		int height = Utils.dip2px(mContext, 153);

		win.setBackgroundDrawableResource(R.color.transparent);

		win.setGravity(Gravity.BOTTOM);

		win.setLayout(width, height);

		text_cancel.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				disMiss();
			}
		});

		text_post.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				String content = edit_ping_lun.getText().toString().trim();
				// Trimming makes whitespace-only input count as empty; a duration of 0 is
				// Toast.LENGTH_SHORT.
				if (content.length() <= 0) {
					Toast.makeText(mContext, "评论不能为空", 0).show();
				} else {
					// Both types send what 1006 with the trimmed text as obj; the dialog is left
					// open after posting.
					Message msg = new Message();
					if (type == 1) {
						msg.what = 1006;
						msg.obj = content;
						InformationSecondCommentActivity.mHandler
								.sendMessage(msg);
					} else if (type == 2) {
						msg.what = 1006;
						msg.obj = content;
						InformationNewWebViewAcrivity.mHandler
								.sendMessage(msg);
					}

				}
			}

		});

	}

	public void showKeyboard() {

		// The field is null until ShowDialog has run, so an earlier call does nothing.
		if (edit_ping_lun != null) {

			edit_ping_lun.setFocusable(true);

			edit_ping_lun.setFocusableInTouchMode(true);

			edit_ping_lun.requestFocus();// 获取焦点 光标出现

			InputMethodManager inputManager = (InputMethodManager) edit_ping_lun
					.getContext().getSystemService(

							Context.INPUT_METHOD_SERVICE);

			inputManager.showSoftInput(edit_ping_lun, 0);

		}

	}

	private onDialogCheckLister l;

	// 接口是为了做按钮点击监听的
	public interface onDialogCheckLister {
		public void onBtn1check();
	}

	// 接口的对象
	public void setonDialogCheckLister(onDialogCheckLister l) {
		this.l = l;
	}

	/**
	 * Does nothing if ShowDialog never ran or the dialog is no longer showing, so repeated calls
	 * are harmless.
	 */
	public void disMiss() {
		if (mDia != null && mDia.isShowing()) {
			mDia.dismiss();
		}
	}

}
