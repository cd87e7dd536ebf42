/*
 * Turns maintenance items into list rows and also acts as the list's scroll listener, so a
 * PinnedHeaderListView can update its pinned header. The choose value given to the constructor
 * picks one of two text layouts for every row. Each item's Tag picks one of two visual styles.
 * Rows reuse inflated views through a ViewHolder tag, so both Tag branches of getView set the
 * visibility of every icon and the background. Without that, a recycled row would keep the style
 * of the item it last showed.
 */
package com.zenvorio.carlife.vehicles;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenvorio.carlife.R;
import com.zenvorio.carlife.object.CarInfoVehicleFirst;
import com.zenvorio.carlife.view.listfilter.PinnedHeaderListView;

import java.util.ArrayList;
import java.util.List;

/***
 * 
 * 保养首界面
 *
 */
public class CarInfoVehicleFirstAdapter extends BaseAdapter implements AbsListView.OnScrollListener
{
	private LayoutInflater mInflater;
	private List<CarInfoVehicleFirst> mList;
	private Context mContext;
	private int mLocationPosition = -1;
	private int mSelectedPosition = -1;
	/**
	 * This is fixed at construction. The value 1 selects the short text layout and any other value
	 * selects the full one.
	 */
	private int mChoose = -1;
	public CarInfoVehicleFirstAdapter(List<CarInfoVehicleFirst> list,Context context,int choose)
	{
		// A null list is replaced by an empty one, so getCount returns 0 instead of throwing.
		this.mList = list == null ? new ArrayList<CarInfoVehicleFirst>() : list;
		this.mContext = context;
		mChoose = choose;
		mInflater = LayoutInflater.from(context);
	}
	
	public void setSelectedPosition(int position)
	{
		mSelectedPosition = position;				
	}
	public int getCount()
	{
		return mList == null ? 0 : mList.size();
	}
	
	public CarInfoVehicleFirst getItem(int position)
	{
		return mList.get(position);
	}
	
	public long getItemId(int position)
	{
		return position;
	}
	
	public View getView(int position, View convertView, ViewGroup parent)
	{	
		ViewHolder holder = null;
		if(convertView == null)
		{
			convertView = LayoutInflater.from(mContext).inflate(R.layout.list_car_vehicle_group_item, null);
			holder = new ViewHolder();
			holder.group_title = (TextView) convertView.findViewById(R.id.car_info_vehicle_title);
			holder.first_text = (TextView) convertView.findViewById(R.id.car_info_vehicle_first);
			holder.second_text = (TextView) convertView.findViewById(R.id.car_info_vehicle_second);
			holder.third_text = (TextView) convertView.findViewById(R.id.car_info_vehicle_third);
			holder.mCircle = (ImageView) convertView.findViewById(R.id.car_info_circle);
			holder.mCircle2 = (ImageView) convertView.findViewById(R.id.car_info_circle2);
			holder.mArrow = (ImageView) convertView.findViewById(R.id.carinfo_vehicle_group_ig);
			holder.mArrow2 = (ImageView) convertView.findViewById(R.id.carinfo_vehicle_group_ig2);
			holder.mTop=(ImageView) convertView.findViewById(R.id.carinfo_vehicle_group_top_ig);
			holder.mBg = convertView.findViewById(R.id.carinfo_vehicle_group_bg);
			convertView.setTag(holder);
		}
		else
		{
			holder = (ViewHolder) convertView.getTag();
		}
		CarInfoVehicleFirst carinfo = getItem(position);
		holder.group_title.setText(carinfo.ProjectName);
		// The last mileage gets a fixed label and a "Km" suffix, so a LastMile of 5000 shows as
		// the label followed by "5000Km".
		holder.first_text.setText("上次保养 "+carinfo.LastMile+"Km");
		if(mChoose == 1)
		{
			// In the short layout the interval is shown raw, with no label or unit, and the third
			// line is hidden. mChoose never changes after construction, so no recycled row needs
			// the third line made visible again.
			holder.second_text.setText(carinfo.BYJGMile);
			holder.third_text.setVisibility(View.GONE);
		}
		else
		{
			holder.second_text.setText("保养周期 "+carinfo.BYJGMile+"Km");
			holder.third_text.setText("应该保养 "+carinfo.NextMile+"Km");
		}
		
		// Tag must not be null, since equals is called on it. Items whose Tag matches this fixed
		// string get the highlight style: the second circle, the top marker, a drawable background
		// and the first arrow.
		if(carinfo.Tag.equals("急需"))
		{
			holder.mCircle2.setVisibility(View.VISIBLE);
			holder.mCircle.setVisibility(View.GONE);
			holder.mTop.setVisibility(View.VISIBLE);
			holder.mBg.setBackgroundResource(R.drawable.car_info_vehicle_last_bg);
			holder.mArrow.setVisibility(View.VISIBLE);
			holder.mArrow2.setVisibility(View.GONE);
		} 
		else
		{
			// Any other Tag gets a solid background color, the first circle and the second arrow.
			// The top marker is INVISIBLE rather than GONE, so it still takes up its space and the
			// row height stays the same as in the highlight style.
			holder.mBg.setBackgroundColor(Color.parseColor("#f3f6fa"));
			holder.mCircle2.setVisibility(View.GONE);
			holder.mCircle.setVisibility(View.VISIBLE);
			holder.mTop.setVisibility(View.INVISIBLE);
			holder.mArrow.setVisibility(View.GONE);
			holder.mArrow2.setVisibility(View.VISIBLE);
		}
		
		return convertView;
	}
	
	public static class ViewHolder
	{
		public TextView group_title;
		public TextView first_text;
		public TextView second_text;
		public TextView third_text;
		public ImageView mCircle;
		public ImageView mCircle2;
		public ImageView mArrow;
		public View mBg;
		public ImageView mArrow2;
		public ImageView mTop;
	}
	
	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		
	}
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,int visibleItemCount, int totalItemCount) {
		// Only a PinnedHeaderListView is told the first visible index. Scrolling any other list
		// view does nothing here.
		if(view instanceof PinnedHeaderListView)
		{
			((PinnedHeaderListView)view).configureHeaderView(firstVisibleItem);
		}	
	}
	
	public void clearSelectPosition()
	{
		// Resetting to -1 and calling notifyDataSetChanged makes the list ask getView again for
		// every visible row.
		mSelectedPosition = -1;
		this.notifyDataSetChanged();
	}
	
	
	
}
