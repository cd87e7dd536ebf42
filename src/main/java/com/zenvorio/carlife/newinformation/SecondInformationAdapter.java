/*
 * Feeds a news list with two row layouts: items whose image-count type is exactly "一张" use a
 * single-image row, and all others use a second row with description text. getItemViewType picks
 * the layout both when a row is inflated and when it is bound. getViewTypeCount tells the list to
 * recycle rows per type, so the Info holder taken from a reused view has the fields for that
 * layout. Each bind marks the title read when UserData holds the item's news id plus coop code or
 * the item's isLikeClick flag is set. It then styles the tag badge by tag value and loads the
 * thumbnail for "专题" items, or the cover image otherwise.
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

public class SecondInformationAdapter extends BaseAdapter {
	List<InformationNewObjectInfo> list = new ArrayList<InformationNewObjectInfo>();
	LayoutInflater layoutInflater;
	Context mContext;
	int mSelectedPosition = -1;
	boolean items = false;
	ImageLoader mImageLoader;
	public SecondInformationAdapter(List<InformationNewObjectInfo> list, Context mContext) {
		super();
		this.list = list;
		this.mContext = mContext;
		layoutInflater = LayoutInflater.from(mContext);
		mImageLoader=new ImageLoader();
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
		return position;
	}

	@Override
	public int getItemViewType(int position) {
		// Only an exact match on "一张" gives type 0; any other text gives type 1, and every value
		// returned must stay below getViewTypeCount.
		if (list.get(position).n_img_count_type.equals("一张"))
			return 0;
		else
			return 1;
	}

	@Override
	public int getViewTypeCount() {
		// Must equal the number of distinct values getItemViewType returns, here 0 and 1.
		return 2;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Info info;
		if (convertView == null) {
			info=new Info();
			// Only the holder fields of the inflated layout are filled; the other type's fields
			// stay null and are not read for a row of this type.
			if(getItemViewType(position)==0){
				convertView = layoutInflater.inflate(R.layout.layout_second_infomation_item1, null);
				info.Img1 = (ImageView) convertView.findViewById(R.id.img_logo);
				info.title1 = (JustifyTextView) convertView.findViewById(R.id.text_name);
				info.source1 = (TextView) convertView.findViewById(R.id.text_company);
				info.tag1 = (TextView) convertView.findViewById(R.id.text_type);
				info.text_no1 = (TextView) convertView.findViewById(R.id.text_no);
			}else{
				convertView = layoutInflater.inflate(R.layout.layout_second_infomation_item3, null);
				info.Img3 = (ImageView) convertView.findViewById(R.id.img_logo3);
				info.title3 = (TextView) convertView.findViewById(R.id.text_name3);
				info.source3 = (TextView) convertView.findViewById(R.id.text_company3);
				info.tag3 = (TextView) convertView.findViewById(R.id.text_type3);
				info.desc=(TextView) convertView.findViewById(R.id.text_describe);
				info.text_no3 = (TextView) convertView.findViewById(R.id.text_no3);
			}

			convertView.setTag(info);
		}else{
			info=(Info)convertView.getTag();
		}
		
		InformationNewObjectInfo item=list.get(position);
		// 比对是否点过
		String infostr = item.n_news_id+item.n_coop_code;
		String saveste = new UserData(mContext).getInformationText(item.n_news_id+item.n_coop_code);
		// 如果是第一种
		if (getItemViewType(position) == 0) {
			// Either a stored key match or a set isLikeClick flag gives the read colour.
			if (infostr.equals(saveste)||item.isLikeClick) {
				info.title1.setTextColor(mContext.getResources().getColor(R.color.main_function_button_text_color_2));
			} else {
				info.title1.setTextColor(mContext.getResources().getColor(R.color.new_car_info_maintenance_tv));
			}

			if (item.n_tag != null && !item.n_tag.equals("普通")) {
				info.tag1.setVisibility(View.VISIBLE);
				info.tag1.setText(item.n_tag);

				// The five tag values map onto three badge backgrounds, all with white text.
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


			if(!"".equals(item.n_source)&&item.n_source!=null&&!"null".equals(item.n_source)){
				info.source1.setVisibility(View.VISIBLE);
				info.source1.setText(item.n_source);
			} else {
				info.source1.setVisibility(View.GONE);
			}
			info.text_no1.setText(item.n_visit_count);
			info.title1.setText(item.n_title);
			// Keeps only the part before the first pipe and stores it back on the item.
			if (item.n_cover_img.contains("|")) {
				String[] mPics = item.n_cover_img.split("\\|");
				if (mPics.length > 0) {
					item.n_cover_img = mPics[0];
				}
			}
			// "专题" items show their thumbnail instead of the cover, though the cover is still
			// trimmed above.
			if(item.n_tag.equals("专题")){
				mImageLoader.loadImage(item.n_thumbnail_img, info.Img1);
			}else{
				mImageLoader.loadImage(item.n_cover_img, info.Img1);
			}

			
		} else {
			if(item.n_tag.equals("专题")){
				mImageLoader.loadImage(item.n_thumbnail_img, info.Img3);
			}else{
				mImageLoader.loadImage(item.n_cover_img, info.Img3);
			}
			// Source text is set here unconditionally and again below only when it is non-null and
			// non-empty, which is also when the view is made visible.
			info.source3.setText(item.n_source);
			info.title3.setText(item.n_title);
			info.tag3.setText(item.n_tag);
			info.text_no3.setText(item.n_visit_count);
			info.desc.setText(item.n_digest);
			
			//如果用户点击过，则变成已读
			if (infostr.equals(saveste)||item.isLikeClick){
				info.title3.setTextColor(mContext.getResources().getColor(R.color.main_function_button_text_color_2));
			} else {
				info.title3.setTextColor(mContext.getResources().getColor(R.color.new_car_info_maintenance_tv));
			}
			if (!item.n_tag.equals("普通")) {
				info.tag3.setVisibility(View.VISIBLE);
				info.tag3.setText(item.n_tag);

				// Same tag-to-background mapping as the single-image layout, applied to the second
				// layout's badge.
				if (item.n_tag.equals("专题") || item.n_tag.equals("头条")) {
					info.tag3.setTextColor(mContext.getResources().getColor(R.color.white));
					info.tag3.setBackgroundResource(R.drawable.shape_information_item_type_bg1);
				} else if (item.n_tag.equals("推广") || item.n_tag.equals("推荐")) {
					info.tag3.setTextColor(mContext.getResources().getColor(R.color.white));
					info.tag3.setBackgroundResource(R.drawable.shape_information_item_type_bg2);
				} else if (item.n_tag.equals("热门")) {
					info.tag3.setTextColor(mContext.getResources().getColor(R.color.white));
					info.tag3.setBackgroundResource(R.drawable.shape_information_item_type_bg3);
				}
			}

			if(item.n_source!=null&&!item.n_source.equals("")){
				info.source3.setVisibility(View.VISIBLE);
				info.source3.setText(item.n_source);
			}
		}
		return convertView;
	}

	
	/**
	 * One holder class serves both layouts; which fields are filled depends on the row's view
	 * type.
	 */
	class Info
	{
		ImageView Img1, Img3;
		JustifyTextView title1;
		TextView source1, source3, title3, tag1, tag3, desc, text_no1, text_no3;

	}
}
