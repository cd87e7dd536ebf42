/*
 * Reads the display's pixel width and height from the context's resources and returns them in a
 * small holder whose toString prints "(width,height)".
 */
package com.zenvorio.carlife.utils;

import android.content.Context;
import android.util.DisplayMetrics;

/** Screen size for the swipe gestures. */
public class GestureUtils {

	/** Screen width and height in pixels. */
	public static class Screen {
		public int widthPixels;
		public int heightPixels;

		public Screen() {
		}

		public Screen(int widthPixels, int heightPixels) {
			this.widthPixels = widthPixels;
			this.heightPixels = heightPixels;
		}

		@Override
		public String toString() {
			return "(" + widthPixels + "," + heightPixels + ")";
		}
	}

	public static Screen getScreenPix(Context context) {
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		return new Screen(dm.widthPixels, dm.heightPixels);
	}
}
