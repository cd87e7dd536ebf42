/*
 * Shows Integration records as rows of title, time and count, recycling rows through a ViewHolder
 * stored in the tag. The constructor replaces a null list with an empty one, so the count and item
 * lookups never see null.
 */
package com.zenvorio.carlife.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zenvorio.carlife.R;
import com.zenvorio.carlife.object.Integration;

import java.util.ArrayList;
import java.util.List;

public class IntegrationListAdapter extends BaseAdapter{

	private List<Integration> integrationList;
	private LayoutInflater inflater;
	
	public IntegrationListAdapter(Context c,List<Integration> list){
		integrationList = list;
		// Replacing null here is what lets getCount and getItem skip their own null checks.
		if(integrationList==null){
			integrationList = new ArrayList<Integration>();
		}
		
		// The inflater comes from the context given at construction rather than from the parent
		// passed to getView.
		inflater = LayoutInflater.from(c);
	}
	
	@Override
	public int getCount() {
		return integrationList.size();
	}

	@Override
	public Integration getItem(int position) {
		return integrationList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position itself serves as the id.
		return position;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHold vh;
		if(convertView==null){
			vh = new ViewHold();
			convertView = inflater.inflate(R.layout.integration_list_item, null);
			vh.title = (TextView) convertView.findViewById(R.id.title);
			vh.time = (TextView) convertView.findViewById(R.id.time);
			vh.count = (TextView) convertView.findViewById(R.id.count);
			convertView.setTag(vh);
		}else{
			// A recycled row already carries its holder, so no view lookups are repeated.
			vh = (ViewHold) convertView.getTag();
		}
		
		// Reads through getItem, so the position must lie within the list.
		Integration integration = getItem(position);
		vh.count.setText(integration.getCount());
		vh.time.setText(integration.getTime());
		vh.title.setText(integration.getTitle());
		
		return convertView;
	}
	
	class ViewHold {
		TextView title;
		TextView time;
		TextView count;
	}
}
