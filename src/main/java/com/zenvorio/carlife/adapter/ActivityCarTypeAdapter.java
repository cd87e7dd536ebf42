/*
 * Binds a list of car type records to list rows, each showing an image and two text fields for
 * name and model. A new row inflates the layout and caches its looked-up views in an Info holder
 * stored as the view tag. A recycled row gets the holder back from that tag. Images are requested
 * through the single ImageLoader created in the constructor.
 */
package com.zenvorio.carlife.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenvorio.carlife.R;
import com.zenvorio.carlife.object.CarTypeInfo;
import com.zenvorio.carlife.utils.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class ActivityCarTypeAdapter extends BaseAdapter{
	
	/**
	 * The constructor replaces this list with the caller's own list reference, so changes to that
	 * list appear after notifyDataSetChanged.
	 */
	List<CarTypeInfo> mlist = new ArrayList<CarTypeInfo>();
	private Context context;
	private LayoutInflater layoutInflater;
	ImageLoader  mImageLoader;
	ImageView mImageView;

	public ActivityCarTypeAdapter(List<CarTypeInfo> list,Context context)
	{
		mlist = list;
		this.context = context;
		this.layoutInflater = LayoutInflater.from(context);
		mImageLoader  = new ImageLoader();
	}
	
	@Override
	public int getCount() {
		return mlist.size();
	}

	@Override
	public Object getItem(int position) {
		return mlist.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is the position, so ids stay the same only while the order of the list is
		// unchanged.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Info info = null;
		// Only a fresh row inflates and runs findViewById; recycled rows skip that work.
		if(convertView == null)
		{
			convertView = layoutInflater.inflate(R.layout.layout_car_type_choice, null);
			info = new Info();
			
			info.Img = (ImageView) convertView.findViewById(R.id.Img_car_type_info);
			info.Name = (TextView) convertView.findViewById(R.id.text_car_type_car_name);
            info.Model = (TextView) convertView.findViewById(R.id.text_car_type_car_model);
            
			convertView.setTag(info);
		}else {
			info = (Info) convertView.getTag();
		}
		
		CarTypeInfo mCarTypeInfo = mlist.get(position);
		
		mImageLoader.loadImage(mCarTypeInfo.mCarImg, info.Img);

		info.Name.setText(mlist.get(position).mCarName);
		info.Model.setText(mlist.get(position).mCarModel);
		
		return convertView;
	}
	
	class Info{
		ImageView Img;
		TextView Name;
		TextView Model;
	}
}
