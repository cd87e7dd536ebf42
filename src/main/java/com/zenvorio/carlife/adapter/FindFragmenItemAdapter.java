/*
 * Binds entries, each a string map, to fragment_find_title rows with a cover image, a title,
 * comment, visit and like counts, and, for the type "精选", a module tag. Taps on the like area and
 * on the content area are passed with the row position to one OnLikeCountClickListener, set
 * through setOnDianZhanClickListener. Two ImageLoader instances are kept, and the IsDefaultPic
 * flag, changed through listRefresh, picks which one loads covers. getItem returns null and
 * getItemId returns 0 for every row, so rows are identified only by position.
 */
package com.zenvorio.carlife.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenvorio.carlife.R;
import com.zenvorio.carlife.utils.ImageLoader;
import com.zenvorio.carlife.utils.Utils;

import java.util.List;
import java.util.Map;

public class FindFragmenItemAdapter extends BaseAdapter {

	private final List<Map<String, String>> mData;
	private OnLikeCountClickListener mListener;
	private final Context mContext;
	private final String mType;

	public FindFragmenItemAdapter(Context c, List<Map<String, String>> list,
			String type) {
		this.mContext = c;
		this.mData = list;
		this.mType = type;
		mImageLoader = new ImageLoader();
		mImageLoader1 = new ImageLoader("有图片");
	}
	
	public boolean IsDefaultPic = true;

	@Override
	public int getCount() {
		// A null data list counts as empty, so no row is ever requested.
		return null == mData ? 0 : mData.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	ImageLoader mImageLoader;
	ImageLoader mImageLoader1;

	@Override
	public View getView(final int position, View view, ViewGroup viewGroup) {
		Map<String, String> map = mData.get(position);
		// The holder is created only along with a new view; the tag read below serves both fresh
		// and recycled views.
		if (view == null) {
			view = LayoutInflater.from(mContext).inflate(
					R.layout.fragment_find_title, null);

			ViewHolder holder = new ViewHolder();

			holder.mImageView = (ImageView) view
					.findViewById(R.id.find_item_img);
			holder.mDianZhanImage = (ImageView) view
					.findViewById(R.id.dianzhan_img);
			holder.mTitleView = (TextView) view
					.findViewById(R.id.find_item_title);
			holder.mPingLunCountView = (TextView) view
					.findViewById(R.id.ping_lun_text);
			holder.mLiuLangLiangView = (TextView) view
					.findViewById(R.id.liulangliang_text);
			holder.mDianZhanView = (TextView) view
					.findViewById(R.id.dianzhan_text);
			holder.mModuleText = (TextView) view
					.findViewById(R.id.module_name_text);
			holder.mContentCainter = view
					.findViewById(R.id.find_item_content_container);
			holder.mDianZhanCainter = view.findViewById(R.id.dianzhan_container);
			view.setTag(holder);
		}
		ViewHolder holder = (ViewHolder) view.getTag();
		if ("精选".equals(mType)) {
			holder.mModuleText.setVisibility(View.VISIBLE);
			// A special value of "0" picks the default tag background; any other value, including
			// a missing key, picks the recommended one.
			if ("0".equals(map.get("special")))
				holder.mModuleText
						.setBackgroundResource(R.drawable.icon_morenbiaoqian);
			else
				holder.mModuleText
						.setBackgroundResource(R.drawable.icon_tuijianbiaoqian);
			holder.mModuleText.setText(map.get("module_name"));
		} else {
			holder.mModuleText.setVisibility(View.GONE);
		}
		// Width is the screen width minus 10dp on each side, and height follows 33/71 with integer
		// division. On a 1080px screen where dip2px gives 30, the width is 1020 and the height is
		// 1020*33/71 = 474.
		int mScreenWidth = viewGroup.getResources().getDisplayMetrics().widthPixels
				- Utils.dip2px(viewGroup.getContext(), 10) * 2;
		// 设置图片的宽高比为71比 33
		FrameLayout.LayoutParams mLayoutParams = new FrameLayout.LayoutParams(mScreenWidth,
				mScreenWidth * 33 / 71);
		holder.mImageView.setLayoutParams(mLayoutParams);
		// true selects mImageLoader1, the loader built with a string argument; false selects the
		// one built with no argument.
		if(IsDefaultPic){
			mImageLoader1.loadImage(map.get("cover_img"), holder.mImageView);
		}else{
			mImageLoader.loadImage(map.get("cover_img"), holder.mImageView);
		}
		
		
		// Only isLikeClick "0" shows the grey, unliked state. Any other value or a missing key
		// shows the liked icon and an orange count.
		if ("0".equals(map.get("isLikeClick"))) {
			holder.mDianZhanImage.setImageResource(R.drawable.icon_dianzhan_0);
			holder.mDianZhanView.setTextColor(Color.parseColor("#999999"));
		} else {
			holder.mDianZhanImage.setImageResource(R.drawable.icon_dianzhan_1);
			holder.mDianZhanView.setTextColor(Color.parseColor("#ff6600"));
		}

		holder.mTitleView.setText(map.get("title"));
		holder.mPingLunCountView.setText(map.get("comment_count"));
		holder.mLiuLangLiangView.setText(map.get("visit_count"));
		holder.mDianZhanView.setText(map.get("like_count"));
		// 点赞图标点击事件
		holder.mDianZhanCainter.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// The listener is read at click time, so it can be set after rows are bound; with
				// none set, taps do nothing.
				if (null != mListener) {
					mListener.onLikeCountClick(position);
				}
			}
		});
		// 内容区域的点击事件
		holder.mContentCainter.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if (null != mListener) {
					mListener.onContentClick(position);
				}
			}
		});
		return view;
	}

	class ViewHolder {
		ImageView mImageView;
		ImageView mDianZhanImage;
		TextView mTitleView;
		TextView mPingLunCountView;
		TextView mLiuLangLiangView;
		TextView mDianZhanView;
		TextView mModuleText;
		View mContentCainter;
		View mDianZhanCainter;
	}

	public void setOnDianZhanClickListener(OnLikeCountClickListener listener) {
		this.mListener = listener;
	}

	public interface OnLikeCountClickListener {
		void onLikeCountClick(int position);

		void onContentClick(int position);
	}
	
	/**
	 * 刷新列表并切换图片加载方式
	 * @param flag 是否使用默认图片加载器
	 */
	public void listRefresh(boolean flag){
		// The flag is set before notifyDataSetChanged so that the rebind loads covers with the
		// newly chosen loader.
		IsDefaultPic = flag;
		notifyDataSetChanged();
	}
}
