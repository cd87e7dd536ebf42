/*
 * Lists CarInfoVehicleCompany entries, showing each one's Name with a 1-based number, its distance
 * rounded to one decimal with a Km suffix, and its Address. Rows are recycled through a ViewHolder
 * kept in the view tag.
 */
package com.zenvorio.carlife.vehicles;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zenvorio.carlife.R;
import com.zenvorio.carlife.object.CarInfoVehicleCompany;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class CarInfoVehicle4sAdapter extends BaseAdapter {
	private List<CarInfoVehicleCompany> mList = new ArrayList<CarInfoVehicleCompany>();
	private int mLocationPosition = -1;
	private int mSelectedPosition = -1;
	private Context mContext;
	private LayoutInflater mInflater;

	public CarInfoVehicle4sAdapter(List<CarInfoVehicleCompany> list,
			Context context) {
		// Replaces the field's initial empty list with the caller's list by reference.
		mList = list;
		mContext = context;
		mInflater = LayoutInflater.from(mContext);
	}

	public void setSelectedPosition(int pos) {
		mSelectedPosition = pos;
	}

	@Override
	public int getCount() {
		return mList.size();
	}

	@Override
	public CarInfoVehicleCompany getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final CarInfoVehicleCompany carinfo = getItem(position);
		ViewHolder viewHolder;
		if (convertView == null) {
			convertView = mInflater.inflate(
					R.layout.activity_carinfo_vehicle_main_groud, null);
			viewHolder = new ViewHolder();
			viewHolder.mTitle = (TextView) convertView
					.findViewById(R.id.carinfo_4s_title);
			viewHolder.mCourse = (TextView) convertView
					.findViewById(R.id.carinfo_4s_course);
			viewHolder.mAddress = (TextView) convertView
					.findViewById(R.id.carinfo_4s_address);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		// Distance must parse as a double. BigDecimal(double) keeps the exact binary value before
		// rounding half-up, so "3.25" becomes 3.3, but "0.15" is stored just below 0.15 and
		// becomes 0.1.
		double course = Double.valueOf(carinfo.Distance);
		BigDecimal bd = new BigDecimal(course);
		// Numbering is position+1, so the first row is 1 followed by the separator literal and the
		// name.
		viewHolder.mTitle.setText((position+1) + "、"+carinfo.Name);
		viewHolder.mCourse.setText(bd.setScale(1, BigDecimal.ROUND_HALF_UP)
				+ "Km");
		viewHolder.mAddress.setText(carinfo.Address);
		return convertView;
	}

	public static class ViewHolder {
		public TextView mTitle;
		public TextView mCourse;
		public TextView mAddress;
	}
}
