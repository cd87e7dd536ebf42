/*
 * Binds each object of a JSON array to one inflated ad item. The "image" string goes to a shared
 * ImageLoader, and the "url" string is captured by a click listener that opens the web view page.
 * The array is read by position on every bind and its length is the item count, so whoever owns it
 * must notify the adapter after changing it.
 */
package com.zenvorio.carlife.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.zenvorio.carlife.R;
import com.zenvorio.carlife.WebViewHomeActivity;
import com.zenvorio.carlife.utils.ImageLoader;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * A banner strip of the car finance home: one page per entry of the array, showing its "image";
 * a tap opens its "url" in the web view (an empty url does nothing).
 */
public class FinanceLayoutAdapter extends RecyclerView.Adapter<FinanceLayoutAdapter.SimpleViewHolder> {

	private final Context mContext;
	private final JSONArray mArray;
	private final ImageLoader mImageLoader;

	public static class SimpleViewHolder extends RecyclerView.ViewHolder {
		public final ImageView mImg;

		public SimpleViewHolder(View view) {
			super(view);
			mImg = (ImageView) view.findViewById(R.id.img_main_ad_item_icon);
		}
	}

	public FinanceLayoutAdapter(Context context, JSONArray array) {
		mContext = context;
		mArray = array;
		mImageLoader = new ImageLoader();
	}

	@Override
	public SimpleViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View view = LayoutInflater.from(mContext).inflate(R.layout.layout_main_ad_item, parent, false);
		return new SimpleViewHolder(view);
	}

	@Override
	public void onBindViewHolder(SimpleViewHolder holder, int position) {
		// optJSONObject gives null for an entry that is not an object, and optString below gives
		// "" for a missing key, so malformed entries are skipped or come out empty instead of
		// throwing.
		JSONObject item = mArray.optJSONObject(position);
		if (item == null) {
			return;
		}
		String image = item.optString("image");
		if (!TextUtils.isEmpty(image)) {
			mImageLoader.loadImage(image, holder.mImg);
		}
		final String url = item.optString("url");
		// A fresh listener is set on each bind so that a recycled holder opens the url of its
		// current position, not of an earlier one.
		holder.mImg.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (!TextUtils.isEmpty(url)) {
					Intent intent = new Intent(mContext, WebViewHomeActivity.class);
					// The context may be any Context, not only an Activity, and starting an
					// activity from outside an activity requires a new task.
					intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					intent.putExtra("share", false);
					intent.putExtra("url", url);
					mContext.startActivity(intent);
				}
			}
		});
	}

	@Override
	public int getItemCount() {
		return mArray.length();
	}
}
