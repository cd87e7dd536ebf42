/*
 * Shows a list of oil coupons, one row per OilsCouponInfo, with name, value, end time and an
 * image. getView inflates a row layout only when the list has no recycled view to offer, and
 * caches the row's child views in an ItemView holder stored as the view's tag. Later calls reuse
 * the holder and only rebind the text and image for the requested position.
 */
package com.zenvorio.carlife.newoils;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenvorio.carlife.R;
import com.zenvorio.carlife.object.OilsCouponInfo;
import com.zenvorio.carlife.utils.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class OilsCouponAdapter extends BaseAdapter {
	private Context mContext;
	/**
	 * The initial empty list is replaced by the caller's list in the constructor, so the adapter
	 * reads the caller's list directly.
	 */
	private List<OilsCouponInfo> list = new ArrayList<OilsCouponInfo>();

	ImageLoader mImageLoader;

	public OilsCouponAdapter(Context context, List<OilsCouponInfo> items) {
		mContext = context;
		list = items;
		mImageLoader = new ImageLoader();
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The row id is just the position, so ids change if items are inserted or removed.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ItemView holder = null;
		if (convertView == null) {
			// Inflated without a parent, so the row is not attached here; the ListView attaches it
			// when getView returns.
			convertView = LayoutInflater.from(mContext).inflate(R.layout.activity_oils_coupon, null);
			holder = new ItemView();
			holder.mName = (TextView) convertView.findViewById(R.id.text_name);
			holder.mPrice = (TextView) convertView.findViewById(R.id.text_price);
			holder.mTime = (TextView) convertView.findViewById(R.id.text_time);
			holder.mImg = (ImageView) convertView.findViewById(R.id.img_info);
			convertView.setTag(holder);
		} else {
			// A recycled row always carries the holder set on creation, so the cast and lookups
			// are skipped for reused rows.
			holder = (ItemView) convertView.getTag();
		}
		holder.mPrice.setText(list.get(position).value);
		holder.mTime.setText(list.get(position).endtime);
		holder.mName.setText(list.get(position).name);
		// The image is rebound on every call, including reused rows, so a recycled row's old image
		// is replaced for the new position.
		mImageLoader.loadImage(list.get(position).img, holder.mImg);
		return convertView;
	}

	class ItemView {
		TextView mName;
		TextView mPrice;
		TextView mTime;
		ImageView mImg;
	}

}
