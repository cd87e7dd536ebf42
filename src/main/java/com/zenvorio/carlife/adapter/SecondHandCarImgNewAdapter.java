/*
 * Builds SecondHandCarImgAdapter with the shared ApiClient.requestQueue, so callers pass only the
 * context, the picture URLs and the page views.
 */
package com.zenvorio.carlife.adapter;

import android.content.Context;
import android.view.View;

import com.zenvorio.carlife.data.api.ApiClient;

import java.util.List;

/**
 * The picture pager of the new second-hand detail: as SecondHandCarImgAdapter, on the app's
 * request queue.
 */
public class SecondHandCarImgNewAdapter extends SecondHandCarImgAdapter {

	public SecondHandCarImgNewAdapter(Context context, List<String> imageUrls, List<View> views) {
		super(ApiClient.requestQueue, context, imageUrls, views);
	}
}
