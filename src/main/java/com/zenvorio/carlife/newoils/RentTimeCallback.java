/*
 * Loads a saved home reply from disk on a worker thread, then posts the text to the activity's
 * handler. parseHomeData therefore runs on the handler's thread, never on this worker.
 */
package com.zenvorio.carlife.newoils;

import com.zenvorio.carlife.function.SelectCityNewActivity;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;

/**
 * Without a network the older oil home shows the offers it saved last time (writeFile): this
 * thread reads the saved answer (SelectCityNewActivity.CITY_PATH + file name) and hands it to
 * parseHomeData on the main thread. No saved file: nothing is shown.
 */
class RentTimeCallback extends Thread {

	OilsHomeActivity activity;
	String fileName;

	RentTimeCallback(OilsHomeActivity activity, String fileName) {
		this.activity = activity;
		this.fileName = fileName;
	}

	@Override
	public void run() {
		// The path is a plain string concatenation, so CITY_PATH must end with a separator for the
		// file to sit inside that directory.
		File file = new File(SelectCityNewActivity.CITY_PATH + fileName);
		if (!file.exists()) {
			return;
		}
		try {
			FileInputStream in = new FileInputStream(file);
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			int n;
			// Copies in 4096-byte chunks until read returns -1, holding the whole file in memory.
			while ((n = in.read(buffer)) != -1) {
				out.write(buffer, 0, n);
			}
			in.close();
			// The bytes are decoded only after the whole file is read, so a multi-byte UTF-8
			// character split across two chunks stays intact.
			final String saved = out.toString("UTF-8");
			// parseHomeData updates views, so it is posted to the handler rather than called from
			// this thread.
			activity.handler.post(new Runnable() {
				@Override
				public void run() {
					activity.parseHomeData(saved);
				}
			});
		} catch (Exception e) {
			// A read failure is only logged; nothing is posted and the screen stays as it was.
			e.printStackTrace();
		}
	}
}
