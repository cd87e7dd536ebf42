/*
 * Each display() call builds a new two-row list alert and reports the tapped row through the
 * listener. The click reads the listener field when it happens, so a listener set after display()
 * but before the tap still gets the result. Without a listener the tap only closes the alert.
 */
package com.zenvorio.carlife.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.zenvorio.application.BtboApp;

/**
 * 选择头像图片来源：拍照或从相册选择，选中后通知监听器
 */
public class ImageSourceDialog {

	public static final int SOURCE_CAMERA = 0;
	public static final int SOURCE_GALLERY = 1;

	/**
	 * 选中来源时调用，source 为 SOURCE_CAMERA 或 SOURCE_GALLERY
	 */
	public interface OnSourceSelectedListener {
		void onSourceSelected(int source);
	}

	private BtboApp app;
	private Context context;
	private OnSourceSelectedListener listener;

	public ImageSourceDialog(BtboApp app, Context context) {
		this.app = app;
		this.context = context;
	}

	public void setListener(OnSourceSelectedListener listener) {
		this.listener = listener;
	}

	public void display() {
		new AlertDialog.Builder(context)
				.setTitle("上传头像")
				.setItems(new String[] { "拍照", "从相册选择" }, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						if (listener != null) {
							// Row 0 maps to SOURCE_CAMERA and every other row to SOURCE_GALLERY.
							// Cancelling reports nothing to the listener.
							listener.onSourceSelected(which == 0 ? SOURCE_CAMERA : SOURCE_GALLERY);
						}
					}
				})
				.setNegativeButton("取消", null)
				.show();
	}
}
