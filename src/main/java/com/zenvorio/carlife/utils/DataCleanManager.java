/*
 * Walks the app's cache folders to total or delete their files. getTotalCacheSize adds the
 * internal cache and, only while external storage is mounted, the external cache through the
 * recursive getFolderSize, then turns the byte count into text with getFormatSize.
 * cleanInternalCache empties the internal cache through the recursive deleteFilesByDirectory.
 */
package com.zenvorio.carlife.utils;

import java.io.File;
import java.math.BigDecimal;

import android.content.Context;
import android.os.Environment;

/** Measures and clears the app's caches. */
public class DataCleanManager {

	/** Deletes everything in the app's internal cache folder (/data/data/<package>/cache). */
	public static void cleanInternalCache(Context context) {
		deleteFilesByDirectory(context.getCacheDir());
	}

	/**
	 * Size of the app's caches (the internal cache folder and, where there is one, the external
	 * one) as text: "0KB" below one kilobyte, else KB, MB or GB with two decimals, e.g. "1.25MB".
	 */
	public static String getTotalCacheSize(Context context) {
		long size = getFolderSize(context.getCacheDir());
		if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
			size += getFolderSize(context.getExternalCacheDir());
		}
		return getFormatSize(size);
	}

	/**
	 * Recursive byte total of a folder tree. A null or missing folder counts 0, and a path that
	 * cannot be listed, such as a plain file, counts its own length.
	 */
	private static long getFolderSize(File file) {
		long size = 0;
		if (file == null || !file.exists()) {
			return 0;
		}
		File[] files = file.listFiles();
		if (files == null) {
			return file.length();
		}
		for (File item : files) {
			if (item.isDirectory()) {
				size += getFolderSize(item);
			} else {
				size += item.length();
			}
		}
		return size;
	}

	/**
	 * Divides by 1024 per step and stops at the first unit below 1024, rounding half up to two
	 * places: 1,310,720 bytes is 1280 KB, then 1.25 MB, so the result is "1.25MB".
	 */
	private static String getFormatSize(double size) {
		double kiloByte = size / 1024;
		if (kiloByte < 1) {
			return "0KB";
		}
		double megaByte = kiloByte / 1024;
		if (megaByte < 1) {
			return new BigDecimal(kiloByte).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "KB";
		}
		double gigaByte = megaByte / 1024;
		if (gigaByte < 1) {
			return new BigDecimal(megaByte).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "MB";
		}
		return new BigDecimal(gigaByte).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "GB";
	}

	/**
	 * Empties each subfolder before deleting it, because a folder deletes only when empty. The top
	 * directory itself is kept, and a failed listing returns quietly.
	 */
	private static void deleteFilesByDirectory(File directory) {
		if (directory != null && directory.exists() && directory.isDirectory()) {
			File[] files = directory.listFiles();
			if (files == null) {
				return;
			}
			for (File item : files) {
				if (item.isDirectory()) {
					deleteFilesByDirectory(item);
				}
				item.delete();
			}
		}
	}
}
