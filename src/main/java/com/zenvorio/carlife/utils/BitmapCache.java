/*
 * An in-memory image cache for Volley's ImageLoader, held in an LruCache. When the cache is full,
 * the least recently used bitmaps are evicted first.
 */
package com.zenvorio.carlife.utils;

import android.graphics.Bitmap;
import android.support.v4.util.LruCache;

import com.android.volley.toolbox.ImageLoader.ImageCache;

/** Memory cache of Volley's ImageLoader: the most recently used images, up to 10 MB. */
public class BitmapCache implements ImageCache {

	private LruCache<String, Bitmap> mCache;

	public BitmapCache() {
		// The limit is in bytes, because sizeOf below measures each bitmap in bytes: 10 × 1024 ×
		// 1024 = 10,485,760.
		int maxSize = 10 * 1024 * 1024;
		mCache = new LruCache<String, Bitmap>(maxSize) {
			@Override
			protected int sizeOf(String key, Bitmap bitmap) {
				// Row bytes times height: a 100×100 ARGB_8888 bitmap counts 400 × 100 = 40,000
				// bytes.
				return bitmap.getRowBytes() * bitmap.getHeight();
			}
		};
	}

	@Override
	public Bitmap getBitmap(String url) {
		// Gives null when nothing is cached under this key, and ImageLoader then fetches the
		// image.
		return mCache.get(url);
	}

	@Override
	public void putBitmap(String url, Bitmap bitmap) {
		mCache.put(url, bitmap);
	}
}
