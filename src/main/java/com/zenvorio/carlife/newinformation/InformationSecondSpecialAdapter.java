/*
 * Binds news items to rows of one layout, reusing each inflated row through an Info holder kept in
 * the view's tag. For each row, getView marks the title read or unread by comparing the item's
 * news id plus coop code with the value UserData has stored for that key. It shows a styled tag
 * badge unless the tag is null or "普通", and shows the source only when it has real text. It then
 * loads the first of possibly several pipe-separated cover URLs through the shared ImageLoader,
 * writing that URL back into the item.
 */
package com.zenvorio.carlife.newinformation;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenvorio.carlife.R;
import com.zenvorio.carlife.data.UserData;
import com.zenvorio.carlife.object.InformationNewObjectInfo;
import com.zenvorio.carlife.utils.ImageLoader;
import com.zenvorio.carlife.view.JustifyTextView;

import java.util.ArrayList;
import java.util.List;

public class InformationSecondSpecialAdapter extends BaseAdapter {
	List<InformationNewObjectInfo> list = new ArrayList<InformationNewObjectInfo>();
	LayoutInflater layoutInflater;
	Context mContext;
	View mView1, mView3;
	int mSelectedPosition = -1;
	boolean items = false;
	ImageLoader mImageLoader;
	public InformationSecondSpecialAdapter(List<InformationNewObjectInfo> list, Context mContext) {
		super();
		this.list = list;
		this.mContext = mContext;
		layoutInflater = LayoutInflater.from(mContext);
		mImageLoader=new ImageLoader("");
	}
	
	public void setSelectedPosition(int position, boolean items) {
		mSelectedPosition = position;
		this.items = items;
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
		// The id is just the position, so it changes when items are inserted or removed.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Info info;
		if(convertView==null){
			// Inflated without a parent, so the layout's root layout parameters are not applied;
			// the five child views are looked up once here and cached.
			convertView = layoutInflater.inflate(R.layout.information_second_special_adapter, null);
			info = new Info();
			info.Img1 = (ImageView) convertView.findViewById(R.id.img_logo);
			info.title1 = (JustifyTextView) convertView.findViewById(R.id.text_name);
			info.source1 = (TextView) convertView.findViewById(R.id.text_company);
			info.tag1 = (TextView) convertView.findViewById(R.id.text_type);
			info.text_no1 = (TextView) convertView.findViewById(R.id.text_no);
			convertView.setTag(info);
		}else{
			info = (Info) convertView.getTag();
		}
		
		InformationNewObjectInfo item=list.get(position);
		
		// 比对是否点过
		String infostr = item.n_news_id+item.n_coop_code;
		// A new UserData is created on each bind; the row counts as read when the stored text
		// equals the key, e.g. news id "12" with coop code "ab" needs "12ab" saved.
		String saveste = new UserData(mContext).getInformationText(item.n_news_id+item.n_coop_code);
		if (infostr.equals(saveste)) {
			info.title1.setTextColor(mContext.getResources().getColor(R.color.main_function_button_text_color_2));
		} else {
			info.title1.setTextColor(mContext.getResources().getColor(R.color.new_car_info_maintenance_tv));
		}

		if (item.n_tag != null && !item.n_tag.equals("普通")) {
			info.tag1.setVisibility(View.VISIBLE);
			info.tag1.setText(item.n_tag);

			if (item.n_tag.equals("专题") || item.n_tag.equals("头条")) {
				info.tag1.setTextColor(mContext.getResources().getColor(R.color.white));
				info.tag1.setBackgroundResource(R.drawable.shape_information_item_type_bg1);
			} else if (item.n_tag.equals("推广") || item.n_tag.equals("推荐")) {
                info.tag1.setTextColor(mContext.getResources().getColor(R.color.white));
                info.tag1.setBackgroundResource(R.drawable.shape_information_item_type_bg2);
			} else if (item.n_tag.equals("热门")) {
                info.tag1.setTextColor(mContext.getResources().getColor(R.color.white));
                info.tag1.setBackgroundResource(R.drawable.shape_information_item_type_bg3);
			}
		} else {
			info.tag1.setVisibility(View.GONE);
		}


		// The literal string "null" is treated like a missing source and hides the view.
		if(!"".equals(item.n_source)&&item.n_source!=null&&!"null".equals(item.n_source)){
			info.source1.setVisibility(View.VISIBLE);
			info.source1.setText(item.n_source);
		} else {
			info.source1.setVisibility(View.GONE);
		}
		info.text_no1.setText(item.n_visit_count);
		info.title1.setText(item.n_title);

		if (item.n_cover_img.contains("|")) {
			// split takes a regex, so the pipe is escaped; "a.jpg|b.jpg" yields "a.jpg", and
			// storing it back on the item means later binds skip the split.
			String[] mPics = item.n_cover_img.split("\\|");
			// A value of just "|" splits to an empty array, so this guard keeps the original
			// string.
			if (mPics.length > 0) {
				item.n_cover_img = mPics[0];
			}
		}
		mImageLoader.loadImage(item.n_cover_img, info.Img1);

		return convertView;
	}

	
	class Info
	{
		ImageView Img1;
		JustifyTextView title1;
		TextView source1;
		TextView tag1;
		TextView text_no1;
	}
}
