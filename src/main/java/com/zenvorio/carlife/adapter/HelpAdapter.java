/*
 * Feeds an expandable list with question titles as groups and their answer lines as children.
 * Titles and contents are parallel lists by group index, and the page fills them in place and then
 * refreshes. Each row layout is inflated only when there is no recycled view, then rebound with
 * new text.
 */
package com.zenvorio.carlife.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.zenvorio.carlife.R;

import java.util.ArrayList;

/**
 * 帮助页的问答列表：组为问题标题，子项为答案。titles 与 contents 按下标对应，由页面填充后刷新。
 */
public class HelpAdapter extends BaseExpandableListAdapter {

	private Context context;
	private ArrayList<String> titles;
	/**
	 * Must hold at least one inner list per title, because getChildrenCount and getChild index it
	 * by group position.
	 */
	private ArrayList<ArrayList<String>> contents;

	public HelpAdapter(Context context, ArrayList<String> titles, ArrayList<ArrayList<String>> contents) {
		this.context = context;
		this.titles = titles;
		this.contents = contents;
	}

	@Override
	public int getGroupCount() {
		return titles.size();
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		return contents.get(groupPosition).size();
	}

	@Override
	public String getGroup(int groupPosition) {
		return titles.get(groupPosition);
	}

	@Override
	public String getChild(int groupPosition, int childPosition) {
		return contents.get(groupPosition).get(childPosition);
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		// Child ids repeat across groups; since hasStableIds returns false, the list does not rely
		// on them.
		return childPosition;
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.help_group_item, null);
		}
		((TextView) convertView.findViewById(R.id.help_group_title)).setText(getGroup(groupPosition));
		return convertView;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView,
			ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.help_child_item, null);
		}
		((TextView) convertView.findViewById(R.id.help_child_content)).setText(getChild(groupPosition, childPosition));
		return convertView;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		// Answers are display only; returning false keeps taps on them from selecting the row or
		// firing child clicks.
		return false;
	}
}
