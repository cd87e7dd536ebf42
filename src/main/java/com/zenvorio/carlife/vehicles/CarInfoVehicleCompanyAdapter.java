/*
 * Shows store search results as list rows. Each row has a numbered store name, the distance
 * rounded to one decimal place with a "Km" suffix, and the store address. getView inflates the row
 * layout only when no recycled view is given, and keeps its three text views in a ViewHolder
 * stored as the view's tag, so reused rows skip the view lookups.
 */
package com.zenvorio.carlife.vehicles;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zenvorio.carlife.R;
import com.zenvorio.carlife.gson.O2OSearchInfo;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * 
 * 	门店列表Apdater
 *
 */
public class CarInfoVehicleCompanyAdapter extends BaseAdapter
	{	
		
		private LayoutInflater mInflater;
		private List<O2OSearchInfo> mList = new ArrayList<O2OSearchInfo>();
		private Context mContext;
		private int mLocationPosition = -1;
		private int mSelectedPosition = -1; 
		
		public CarInfoVehicleCompanyAdapter(List<O2OSearchInfo> list,Context mContext)
		{
			// The caller's list is kept by reference, not copied, so changes the caller makes to
			// it appear after notifyDataSetChanged. A null list would make getCount throw.
			this.mList = list;
			this.mContext = mContext;
			mInflater = LayoutInflater.from(mContext);
		}
		
		public void setSelectedPosition(int position)
		{
			mSelectedPosition = position;				
		}
		public int getCount()
		{
			return mList.size();
		}
		
		public O2OSearchInfo getItem(int position)
		{
			return mList.get(position);
		}
		
		public long getItemId(int position)
		{
			// The row id is simply the position in the list.
			return position;
		}
		
		public View getView(int position, View convertView, ViewGroup parent)
		{
			
			O2OSearchInfo carinfo = getItem(position);
			ViewHolder holder = null;
			if(convertView == null)
			{
				convertView = mInflater.inflate(R.layout.activity_carinfo_vehicle_main_groud, null);
				holder = new ViewHolder();
				holder.mTitle = (TextView) convertView.findViewById(R.id.carinfo_4s_title);
				holder.mCourse = (TextView) convertView.findViewById(R.id.carinfo_4s_course);
				holder.mAddress = (TextView) convertView.findViewById(R.id.carinfo_4s_address);
				convertView.setTag(holder);
			}
			else
			{
				holder = (ViewHolder) convertView.getTag();
			}
			// Numbering starts at 1, so position 0 shows "1、" before the store name.
			holder.mTitle.setText((position+1)+"、"+carinfo.storename);
			// The distance goes through a double into a BigDecimal and is rounded half up to one
			// decimal place, so 12.04 shows as "12.0Km".
			double course = Double.valueOf(carinfo.distance);
			BigDecimal bd1 = new BigDecimal(course);
			holder.mCourse.setText(bd1.setScale(1, BigDecimal.ROUND_HALF_UP)+"Km");
			holder.mAddress.setText(carinfo.storeaddress);
			return convertView;
		}
		
		
		public static class ViewHolder
		{
			public TextView mTitle;
			public TextView mCourse;
			public TextView mAddress;
		}
		
	}
