/*
 * Presents an app update notice and, when the user agrees, downloads the package on a background
 * thread and opens the system installer for it. DownloadTask reports progress through
 * OnDownProgress on its own thread; that callback only posts a message to mHandler, which updates
 * the progress bar and text on the thread that built the dialog. At 100 percent the handler starts
 * the install intent for fileName and dismisses the dialog. Type 2 makes the update mandatory by
 * removing the later and cancel choices and blocking back-key cancel.
 */
package com.zenvorio.carlife.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zenvorio.carlife.R;
import com.zenvorio.carlife.http.DownloadTask;

import java.io.File;

public class AppUpdateDialog implements DownloadTask.OnDownloadProgressListener {

	AlertDialog mDia;
	View mView, mView1, mView2, mView3;
	Context mContext;
	TextView mOk, mUpdate, mLater, mCancel;
	TextView text_info;
	DownloadTask downloadTask;
	static final int REFRESH_PROGRESS_BAR = 1001;
	Handler mHandler;
	ProgressBar mProgress;
	TextView mTextProgress;
	String url = "";
	/**
	 * Install path; it lies inside fileFloder, the folder handed to DownloadTask, and is the file
	 * the handler opens once progress reaches 100.
	 */
	String fileName = Environment.getExternalStorageDirectory().toString() + "/CarLife/.Cache/app.apk";
	String fileFloder = Environment.getExternalStorageDirectory().toString() + "/CarLife/.Cache/";
	boolean IsUpdate;

	public AppUpdateDialog(Context context,boolean IsUp) {
		mContext = context;
		IsUpdate = IsUp;
		url = mContext.getResources().getString(R.string.s_http_request_url_app_download_url);
		// Created without a Looper argument, so it binds to the constructing thread's looper; the
		// dialog must be constructed on the UI thread for the view updates in handleMessage to be
		// allowed.
		mHandler = new Handler() {
			
			@Override
			public void handleMessage(Message msg) {
				// The message code travels in arg1 and the percent in arg2, matching what
				// OnDownProgress builds.
				switch (msg.arg1) {
				case REFRESH_PROGRESS_BAR:
					int percent = msg.arg2;
					mProgress.setProgress(percent);
					mTextProgress.setText(percent+" %");
					if (percent==100) {
						Intent intent = new Intent(Intent.ACTION_VIEW);  
						intent.setDataAndType(Uri.fromFile(new File(fileName)),  
						        "application/vnd.android.package-archive");
						mContext.startActivity(intent);
						mDia.dismiss();
					}
					break;
				}
				
			}
		};
	}

	public void ShowDialog(int type,String copy) {
		mDia = new AlertDialog.Builder(mContext).create();
		mView = LayoutInflater.from(mContext).inflate(R.layout.dialog_app_update_layout, null);
		mDia.show();
		mDia.setContentView(mView);
		mDia.setCancelable(true); 
		mDia.setCanceledOnTouchOutside(false); // 设置点击屏幕Dialog不消失

		Window win = mDia.getWindow();
		win.setBackgroundDrawableResource(R.color.transparent);
		DisplayMetrics dm = mContext.getResources().getDisplayMetrics();
		int width = dm.widthPixels;
		int height = ViewGroup.LayoutParams.WRAP_CONTENT;
		win.setLayout(width, height);
		win.setGravity(Gravity.CENTER);

		mView1 = mView.findViewById(R.id.view_app_update_view_1);
		mView2 = mView.findViewById(R.id.view_app_update_view_2);
		mView3 = mView.findViewById(R.id.view_app_update_view_3);
		text_info = (TextView) mView.findViewById(R.id.text_info);
		mOk = (TextView) mView.findViewById(R.id.text_app_update_view_1_ok);
		mUpdate = (TextView) mView.findViewById(R.id.button_app_update_view_2_update);
		mLater = (TextView) mView.findViewById(R.id.button_app_update_view_2_later);
		mCancel = (TextView) mView.findViewById(R.id.button_app_update_view_3_cancel);
		
		mTextProgress = (TextView) mView.findViewById(R.id.text_app_update_progress);
		mProgress = (ProgressBar)mView.findViewById(R.id.progressBar_app_update_dialog);
		mProgress.setMax(100);
		mProgress.setProgress(0);
		mTextProgress.setText("0 %");
		
		// Type 2 hides the later and cancel buttons and disables back-key cancel, so the update
		// cannot be declined through those buttons or the back key.
		if (type==2) {
			mLater.setVisibility(View.GONE);
			mCancel.setVisibility(View.GONE);
			mDia.setCancelable(false); 
		}
		
		// Without an update pending, mView1 is made visible; its ok button only dismisses the
		// dialog.
		if (!IsUpdate) {
			mView1.setVisibility(View.VISIBLE);
		}

		mOk.setOnClickListener(new MyClick());
		mUpdate.setOnClickListener(new MyClick());
		mLater.setOnClickListener(new MyClick());
		mCancel.setOnClickListener(new MyClick());
		
		// Drops the tab that follows each CRLF in the supplied text before it is rendered as HTML.
		String s = copy.replace("\r\n\t", "\r\n");
		text_info.setText(Html.fromHtml(s));  

	}

	class MyClick implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.text_app_update_view_1_ok:
				mDia.dismiss();
				break;
			case R.id.button_app_update_view_2_update:
				UpdateButton();
				break;
			case R.id.button_app_update_view_2_later:
				mDia.dismiss();
				break;
			case R.id.button_app_update_view_3_cancel:
				CancelButton();
				break;
			}
		}

	}
	
	private void UpdateButton(){
		// Progress events go to this dialog; the worker thread runs the download while the layout
		// swaps from the choice view mView2 to mView3.
		downloadTask = new DownloadTask(mContext, url, fileFloder);
		downloadTask.setDownLoadProgressListener(AppUpdateDialog.this);
		new Thread(downloadTask).start();
		mView2.setVisibility(View.GONE);
		mView3.setVisibility(View.VISIBLE);
	}

	private void CancelButton(){
		// downloadTask is assigned only in UpdateButton, so this needs the update to have been
		// started first.
		downloadTask.StopDownload();
		mDia.dismiss();
	}
	@Override
	public void OnDownProgress(int percent) {
		if (mHandler!=null) {
			Message msg = new Message();
			msg.arg1 = REFRESH_PROGRESS_BAR;
			msg.arg2 = percent;
			mHandler.sendMessage(msg);
		}
	}
	
	public boolean isShow() {
		return mDia != null ? mDia.isShowing(): false;
	}

}
