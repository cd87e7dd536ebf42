/*
 * Shows hot-word strings in rows that also carry two extra views, view1 and view2, hidden
 * according to the row position. Rows reuse an Info holder stored in the view tag, so lookups run
 * only when a row is first inflated.
 */
package com.zenvorio.carlife.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zenvorio.carlife.R;

import java.util.ArrayList;
import java.util.List;

public class SecondHandCarHotWordAdapter extends BaseAdapter{
	Context mContext;
	LayoutInflater layoutInflater;
	/**
	 * The initial empty list is overwritten by the constructor's list, which every method reads.
	 */
	List<String> list = new ArrayList<String>();
	
	public SecondHandCarHotWordAdapter(Context context,List<String> mList){
		this.mContext=context;
		this.list=mList;
		layoutInflater=LayoutInflater.from(context);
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
		return position;
	}

	/**
	 * The annotation only silences the NewApi lint check for this method and does not change its
	 * behaviour.
	 */
	@SuppressLint("NewApi")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Info info;
		if(convertView==null){
			convertView=layoutInflater.inflate(R.layout.layout_sencond_hand_car_item, null);
			info=new	Info();
			info.title=(TextView)convertView.findViewById(R.id.text_hot_word);
            info.view1 = convertView.findViewById(R.id.view1);
            info.view2=convertView.findViewById(R.id.view2);
			convertView.setTag(info);
		}else{
			info=(Info)convertView.getTag();
		}
		String mtitle=list.get(position);
		info.title.setText(mtitle);
		// view2 is hidden on every third item: position 2 gives (2+1)%3 == 0, as do positions 5
		// and 8.
		if((position+1)%3==0){
			info.view2.setVisibility(View.GONE);
		}
        // view1 is hidden from position 6, the seventh item, onward; positions 0 to 5 keep it as
        // inflated.
        if(position>5){
        	info.view1.setVisibility(View.GONE);
        }
		return convertView;
	}
	
	class Info{
		TextView title;
		View view1;
		View view2;
	}
}
