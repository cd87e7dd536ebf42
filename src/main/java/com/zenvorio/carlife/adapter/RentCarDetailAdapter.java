/*
 * Lists rental cars, one row per map, with image, model, price or a fully booked label, seats with
 * gear, and a distance. The distance is a single string given to the constructor, so every row
 * shows the same value. The "isRent" flag decides between the available and booked styles, and
 * each branch resets every view it touches so recycled rows stay correct.
 */
package com.zenvorio.carlife.adapter;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenvorio.carlife.R;
import com.zenvorio.carlife.utils.ImageLoader;

import java.util.List;
import java.util.Map;

/**
 * 
 * 功能：租车详情
 *
 */
public class RentCarDetailAdapter extends BaseAdapter {
	
	private List<Map<String,String>> mData;
	private ImageLoader mImageload ;
	/**
	 * This value is shown with "Km" appended on every row.
	 */
	private String mDistance;

	public RentCarDetailAdapter(List<Map<String, String>> data,String distance) {
		mData = data;
		mDistance = distance;
		mImageload = new ImageLoader();
	}

	@Override
	public int getCount() {
		return mData==null?0:mData.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_rent_car_detail, null);
			ViewHoler holer = new ViewHoler();
			holer.carImge = (ImageView) convertView.findViewById(R.id.item_rent_detai_img);
			holer.carType = (TextView) convertView.findViewById(R.id.item_rent_car_detail_type);
			holer.carPrice = (TextView) convertView.findViewById(R.id.item_rent_car_detail_price);
			holer.carDetail = (TextView) convertView.findViewById(R.id.item_rent_car_detail_content);
			holer.carDistance = (TextView) convertView.findViewById(R.id.item_rent_car_detail_distance);
			holer.mask = convertView.findViewById(R.id.item_rent_car_mask);
			holer.carPriceUnit = convertView.findViewById(R.id.item_rent_car_detail_unit);
			convertView.setTag(holer);
		}
		// The holder was attached once at inflation, so it is read from the tag on every bind.
		Map<String,String> map = mData.get(position);
		ViewHoler holer = (ViewHoler) convertView.getTag();
		mImageload.loadImage(map.get("c_image"), holer.carImge);
		holer.carType.setText(map.get("c_model_type"));
		// Boolean.parseBoolean returns true only for "true" in any letter case. A null value or
		// any other string, such as "1", takes the booked branch.
		if(Boolean.parseBoolean(map.get("isRent"))){
			// An available car shows its total price in orange, shows the unit and hides the mask.
			holer.carPrice.setText(map.get("c_total_price"));
			holer.carPrice.setTextColor(Color.parseColor("#ff6600"));
			holer.carPriceUnit.setVisibility(View.VISIBLE);
			holer.mask.setVisibility(View.GONE);
		} else {
			// A booked car shows the booked label instead of a price, in grey, with the mask over
			// the row.
			holer.carPrice.setText("已订满");
			holer.carPrice.setTextColor(Color.parseColor("#666666"));
			holer.mask.setVisibility(View.VISIBLE);
			holer.carPriceUnit.setVisibility(View.GONE);
		}
		// Seat count and gear are joined by two spaces, and a missing value prints as "null".
		holer.carDetail.setText(map.get("c_seat_count")+"  "+map.get("c_engine_gear"));
		// A distance of "3.2" is shown as "3.2Km".
		holer.carDistance.setText(mDistance+"Km");
		return convertView;
	}
	
	class ViewHoler{
		ImageView carImge;
		TextView carType;
		TextView carPrice;
		TextView carDetail;
		TextView carDistance;
		View carPriceUnit;
		View mask;
	}

}
