/*
 * Binds a list of string maps, one per rental store, to rows inflated from item_new_rent_car. Each
 * row shows the store name, distance, car count by type, price, a float grade and an image. Rows
 * are recycled through a tag-held ViewHoler, so findViewById runs once per inflated view. All rows
 * share one ImageLoader.
 */
package com.zenvorio.carlife.huanxinkefu.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenvorio.carlife.R;
import com.zenvorio.carlife.utils.ImageLoader;
import com.zenvorio.carlife.view.RentGradeView;

import java.util.List;
import java.util.Map;

public class RentNewAdapter extends BaseAdapter {
	
	/**
	 * Each map is read for typeid, c_store_name, c_distance, c_carcount, c_price, c_average_score
	 * and c_image; a null list gives zero rows.
	 */
	private List<Map<String, String>> mData;
	
	private ImageLoader mImageLoader;

	public RentNewAdapter(List<Map<String, String>> mData) {
		this.mData = mData;
		mImageLoader = new ImageLoader();
    }
	
	@Override
	public int getCount() {
		return mData==null ? 0 : mData.size();
	}

	@Override
	public Object getItem(int arg0) {
		return null;
	}

	@Override
	public long getItemId(int arg0) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// SUV becomes SUV车型; any other type gets 车 inserted before its last character, e.g. "ABC"
		// (length 3) gets it at index 2, giving "AB车C". The value must be non-null and non-empty,
		// since the insert index is length minus one.
		String typeid = "SUV".equals(mData.get(position).get("typeid")) ? "SUV车型" : new StringBuffer(mData.get(position).get("typeid")).insert(new StringBuffer(mData.get(position).get("typeid")).length()-1, "车").toString();
		if(convertView==null){
			convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_new_rent_car, null);
			ViewHoler holer = new ViewHoler();
			holer.brand = (TextView) convertView.findViewById(R.id.item_rent_car_brand);
			holer.distance = (TextView) convertView.findViewById(R.id.item_rent_store_distance);
			holer.count = (TextView) convertView.findViewById(R.id.item_rent_car_count);
			holer.price = (TextView) convertView.findViewById(R.id.item_new_rent_car_price);
			holer.grade = (RentGradeView) convertView.findViewById(R.id.item_new_rent_car_grade);
			holer.storeImage = (ImageView) convertView.findViewById(R.id.item_new_car_rent_img);
			convertView.setTag(holer);
		}
		// Reached for both fresh and recycled views, so every field is set again and a recycled
		// row never keeps the previous item's values.
		ViewHoler holer = (ViewHoler) convertView.getTag();
		Map<String,String> rentMap = mData.get(position);
		holer.brand.setText(rentMap.get("c_store_name"));
		holer.distance.setText((String)rentMap.get("c_distance") + "Km");
		holer.count.setText("共有" + (String)rentMap.get("c_carcount") + "种" + typeid);
		holer.price.setText(rentMap.get("c_price"));
		// c_average_score must be a parseable float string, or Float.parseFloat throws.
		holer.grade.setGrade(Float.parseFloat(rentMap.get("c_average_score")));
		mImageLoader.loadImage(rentMap.get("c_image"), holer.storeImage);
		return convertView;
	}
	
	class ViewHoler{
		TextView brand;
		TextView distance;
		TextView count;
		TextView price;
		RentGradeView grade;
		ImageView storeImage;
	}

}
