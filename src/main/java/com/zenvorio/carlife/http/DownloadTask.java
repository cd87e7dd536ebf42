/*
 * Streams one HTTP download into a fixed file name inside the given folder, creating the folder
 * first if it does not exist. Whatever thread runs run() does the work, while StopDownload may be
 * called from any other thread. The listener gets whole percentages below 100 as data arrives, and
 * gets 100 only after a download that was not stopped ends normally.
 */
package com.zenvorio.carlife.http;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads the app's installer from url into folder + "app.apk" on the thread that runs it,
 * reporting the percentage done to its listener (100 when complete).
 */
public class DownloadTask implements Runnable {

	public interface OnDownloadProgressListener {
		public void OnDownProgress(int percent);
	}

	private static final String FILE_NAME = "app.apk";

	private Context mContext;
	private String mUrl;
	private String mFolder;
	private OnDownloadProgressListener mListener;
	/**
	 * Volatile because StopDownload runs on another thread, and the read loop must see the flag at
	 * its next pass.
	 */
	private volatile boolean mStop = false;

	public DownloadTask(Context context, String url, String folder) {
		mContext = context;
		mUrl = url;
		mFolder = folder;
	}

	public void setDownLoadProgressListener(OnDownloadProgressListener listener) {
		mListener = listener;
	}

	public void StopDownload() {
		mStop = true;
	}

	@Override
	public void run() {
		HttpURLConnection conn = null;
		InputStream in = null;
		FileOutputStream out = null;
		try {
			File folder = new File(mFolder);
			if (!folder.exists()) {
				folder.mkdirs();
			}
			File file = new File(folder, FILE_NAME);
			conn = (HttpURLConnection) new URL(mUrl).openConnection();
			conn.setConnectTimeout(15000);
			conn.setReadTimeout(15000);
			// This is -1 when the server sends no length, and then no partial percentages are
			// reported at all.
			int total = conn.getContentLength();
			in = conn.getInputStream();
			out = new FileOutputStream(file);
			byte[] buffer = new byte[8192];
			int read;
			long done = 0;
			int lastPercent = -1;
			while (!mStop && (read = in.read(buffer)) != -1) {
				out.write(buffer, 0, read);
				done += read;
				if (total > 0) {
					// The product is computed in long before dividing. For example, 4096 bytes
					// done of 8192 gives 409600 / 8192 = 50.
					int percent = (int) (done * 100 / total);
					// Each percentage is reported once, and 100 is held back so it is sent only
					// after the loop ends.
					if (percent != lastPercent && percent < 100) {
						lastPercent = percent;
						report(percent);
					}
				}
			}
			out.flush();
			// A stopped download leaves the loop early and reports no 100. A failure goes to the
			// catch, which only prints the stack trace, so the listener hears nothing more.
			if (!mStop) {
				report(100);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				if (in != null) {
					in.close();
				}
				if (out != null) {
					out.close();
				}
			} catch (Exception e) {
			}
			if (conn != null) {
				conn.disconnect();
			}
		}
	}

	private void report(int percent) {
		if (mListener != null) {
			mListener.OnDownProgress(percent);
		}
	}
}
