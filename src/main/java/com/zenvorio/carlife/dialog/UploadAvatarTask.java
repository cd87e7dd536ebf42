/*
 * upload() does its preparation on the calling thread: it looks up the user id, builds the URL and
 * writes the PNG file. It then posts the file on a new thread and returns to the main looper to
 * close the loading dialog and report. finish is the single exit. A null photo or a failed file
 * write reports false at once, without starting a thread. Set the listener before calling upload
 * so the result is not lost.
 */
package com.zenvorio.carlife.dialog;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;

import com.zenvorio.application.BtboApp;
import com.zenvorio.carlife.R;
import com.zenvorio.carlife.data.UserData;
import com.zenvorio.carlife.http.FileUpload;

import org.json.JSONObject;

import java.io.File;
import java.io.FileOutputStream;

/**
 * 上传头像：把图片存成缓存文件，在后台线程以 multipart 上传到头像接口（带 userid），
 * 结果在主线程交给监听器。
 */
public class UploadAvatarTask {

	/**
	 * 上传结束时在主线程调用；success 为服务器是否接受
	 */
	public interface UploadListener {
		void onUploadFinished(boolean success);
	}

	private BtboApp app;
	private Context context;
	private Bitmap photo;
	private UploadListener listener;
	private LoadingDialog loadingDialog;

	public UploadAvatarTask(BtboApp app, Context context, Bitmap photo) {
		this.app = app;
		this.context = context;
		this.photo = photo;
	}

	public void setListener(UploadListener listener) {
		this.listener = listener;
	}

	public void upload() {
		if (photo == null) {
			finish(false);
			return;
		}
		final String userId = new UserData(context).GetPersonCenterInfo().UserID;
		String base = context.getString(R.string.s_http_request_portrait_update);
		// A "?" is added only when the base address has none yet, so a base without a query
		// becomes base + "?userid=" + id.
		final String url = base + (base.indexOf('?') < 0 ? "?" : "") + "userid=" + userId;
		// The cache file name is fixed, so each upload overwrites the previous picture. The
		// quality value 100 has no effect on PNG, which is lossless.
		final File file = new File(context.getCacheDir(), "avatar_upload.png");
		try {
			FileOutputStream out = new FileOutputStream(file);
			photo.compress(Bitmap.CompressFormat.PNG, 100, out);
			out.close();
		} catch (Exception e) {
			e.printStackTrace();
			finish(false);
			return;
		}
		loadingDialog = new LoadingDialog(context);
		new Thread(new Runnable() {
			@Override
			public void run() {
				boolean ok = false;
				try {
					// Any exception, whether from the network or from a reply that is not JSON,
					// leaves ok false.
					JSONObject json = new JSONObject(FileUpload.post(url, file.getAbsolutePath()));
					ok = FileUpload.isSuccess(json);
				} catch (Exception e) {
					e.printStackTrace();
				}
				final boolean success = ok;
				// The result is delivered through the main looper, so listeners can show toasts
				// and touch views.
				new Handler(Looper.getMainLooper()).post(new Runnable() {
					@Override
					public void run() {
						if (loadingDialog != null) {
							loadingDialog.dismiss();
						}
						finish(success);
					}
				});
			}
		}).start();
	}

	private void finish(boolean success) {
		if (listener != null) {
			listener.onUploadFinished(success);
		}
	}
}
