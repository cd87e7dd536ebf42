/*
 * Shows a list of strings, one text row each, and hides the row's view1 on the final row only.
 * Rows reuse an Info holder kept in the view tag, so findViewById runs once per inflated row.
 */
package com.zenvorio.carlife.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zenvorio.carlife.R;

import java.util.ArrayList;
import java.util.List;

public class SecondHandCarHistoryAdapter extends BaseAdapter{
	/**
	 * The initial empty list is replaced by the constructor's list, which getCount and getView
	 * then read directly.
	 */
	List<String> mList = new ArrayList<String>();
	private LayoutInflater layoutInflater;
	private Context context;
	
	public SecondHandCarHistoryAdapter(List<String> string,Context context){
		this.mList=string;
		this.context=context;
		layoutInflater=LayoutInflater.from(this.context);
	}
	
	@Override
	public int getCount() {
		return mList.size();
	}

	@Override
	public Object getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so ids are stable only while the list order is
		// unchanged.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Info info;
		if(convertView==null){
			convertView=layoutInflater.inflate(R.layout.layout_second_car_history_list, null);
			info=new Info();
			info.name=(TextView)convertView.findViewById(R.id.text_name);
            info.view1 = convertView.findViewById(R.id.view1);
			convertView.setTag(info);
		}else{
			info=(Info)convertView.getTag();
		}
		info.name.setText(mList.get(position));
        // view1 is hidden only on the last row: with 3 items that is position 2. INVISIBLE keeps
        // its space, and the else branch shows it again when a recycled last row is reused
        // elsewhere.
        if(position==(mList.size()-1)){
        	info.view1.setVisibility(View.INVISIBLE);
        }else{
        	info.view1.setVisibility(View.VISIBLE);
        }
		return convertView;
	}
	
	class Info{
		TextView name;
		View view1;
	}

	
}
