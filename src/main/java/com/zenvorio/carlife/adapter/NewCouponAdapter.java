/*
 * Renders coupon maps in two kinds of row. An entry whose "type" is "1" gets a full coupon card,
 * filled from the Image, Name, EndTime, Value and UseState keys. Every other entry gets a fixed
 * placeholder row that opens NewCouponActivity with the extra "type" set to 2 when tapped.
 * getItemViewType picks the kind, and getViewTypeCount declares two kinds, so the list hands back
 * only a view of the same kind for recycling. A recycled view's tag therefore always carries the
 * holder that was built for its layout.
 */
package com.zenvorio.carlife.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenvorio.carlife.R;
import com.zenvorio.carlife.function.NewCouponActivity;
import com.zenvorio.carlife.utils.ImageLoader;

import java.util.List;
import java.util.Map;

public class NewCouponAdapter extends BaseAdapter {
	private final Context mContext;
	private List<Map<String, String>> list;
	private LayoutInflater inflater;
	public ImageLoader imageLoader;

	public NewCouponAdapter(Context context, List<Map<String, String>> list) {
		this.mContext = context;
		this.list = list;
		imageLoader = new ImageLoader();
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Map getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		final ViewHolder holder;
		if (convertView != null) {
			holder = (ViewHolder) convertView.getTag();
		} else {
			holder = new ViewHolder();
			// Only card rows look up their child views. A placeholder row keeps an empty holder,
			// and the bind step below never reads it for that kind.
			if (getItemViewType(position) == 0) {
				convertView = inflater.inflate(R.layout.you_hui_juan_item, null);
				holder.image_bg_jin_e = (ImageView) convertView.findViewById(R.id.image_bg_jin_e);
				holder.image_item = (ImageView) convertView.findViewById(R.id.image_item);
				holder.textView_desc = (TextView) convertView.findViewById(R.id.textView_desc);
				holder.textView_jin_e = (TextView) convertView.findViewById(R.id.textView_jin_e);
				holder.textView_you_xiao_qi = (TextView) convertView.findViewById(R.id.textView_you_xiao_qi);
				holder.image_use = (ImageView) convertView.findViewById(R.id.image_use);
				holder.top_line= convertView.findViewById(R.id.top_line);
			} else {
				convertView = inflater.inflate(R.layout.item_no_use_coupon, null);
			}
			convertView.setTag(holder);
		}

		if (getItemViewType(position) == 0) {

			Map<String, String> maps = list.get(position);

			// No image request is made when the Image key is missing or empty.
			if (!TextUtils.isEmpty(maps.get("Image"))) {
				imageLoader.loadImage(maps.get("Image"), holder.image_item);
			}

			// The divider above a card shows only when that card sits at position 0. It is hidden
			// on every other card, recycled ones included.
			if (position == 0) {
				holder.top_line.setVisibility(View.VISIBLE);
			} else {
				holder.top_line.setVisibility(View.GONE);
			}

			holder.textView_desc.setText(maps.get("Name"));
			// EndTime must be present, because replaceAll runs on it directly. Every "/" becomes
			// "-", so "a/b/c" is shown as "a-b-c".
			holder.textView_you_xiao_qi.setText("到期时间: " + maps.get("EndTime").replaceAll("/", "-"));
			holder.textView_jin_e.setText(maps.get("Value"));

			// A UseState of "0" sets the value background and hides the stamp. "2" and "-1" show
			// the stamp, with the used or shi_xiao image over the default background. Any other
			// value leaves the row as it was last bound.
			if ("0".equals(maps.get("UseState"))) {
				holder.image_bg_jin_e.setBackgroundResource(R.drawable.icon_oils_text_price_bg);
				holder.image_use.setVisibility(View.GONE);
			} else if ("2".equals(maps.get("UseState"))) {
				holder.image_use.setVisibility(View.VISIBLE);
				holder.image_bg_jin_e.setImageResource(R.drawable.you_hui_juan_defult_bg);
				holder.image_use.setImageResource(R.drawable.used);
			} else if ("-1".equals(maps.get("UseState"))) {
				holder.image_use.setVisibility(View.VISIBLE);
				holder.image_bg_jin_e.setImageResource(R.drawable.you_hui_juan_defult_bg);
				holder.image_use.setImageResource(R.drawable.shi_xiao);
			}
		}else{
			// The listener does not depend on position, so it is simply set again on each bind of
			// a placeholder row.
			convertView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					mContext.startActivity(new Intent(mContext, NewCouponActivity.class).putExtra("type",2));
				}
			});
		}

		return convertView;
	}

	@Override
	public int getViewTypeCount() {
		return 2;
	}

	@Override
	public int getItemViewType(int position) {
		// A "type" of "1" maps to view type 0, the card. Anything else, including a missing key,
		// maps to 1, the placeholder. Returned values must stay below getViewTypeCount.
		return "1".equals(list.get(position).get("type")) ? 0 : 1;
	}

	class ViewHolder {
		public ImageView image_item;
		public TextView textView_desc;
		public View top_line;
		public TextView textView_you_xiao_qi;
		public TextView textView_jin_e;
		public ImageView image_use;
		public ImageView image_bg_jin_e;
	}
}
