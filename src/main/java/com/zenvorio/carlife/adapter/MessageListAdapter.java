/*
 * Lists MessageInfo entries, filling the title, time and text views from each entry and showing an
 * indicator image only for entries whose mState is false. Rows are recycled through an ItemView
 * holder stored in the view's tag.
 */
package com.zenvorio.carlife.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenvorio.carlife.R;
import com.zenvorio.carlife.object.MessageInfo;

import java.util.ArrayList;

public class MessageListAdapter extends BaseAdapter {
    Context               mContext;
    /**
     * The constructor replaces this initial list with its argument, keeping the caller's list by
     * reference rather than copying it, so later changes to it appear after notifyDataSetChanged.
     */
    ArrayList<MessageInfo> mDatas = new ArrayList<>();

    public MessageListAdapter(Context context, ArrayList<MessageInfo> datas) {
        super();
        this.mContext = context;
        this.mDatas = datas;
    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mDatas.size();
    }

    @Override
    public Object getItem(int position) {
        return mDatas.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are just positions, so they do not stay stable when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ItemView holder;
        // A null convertView means there is nothing to recycle, so the row is inflated and its
        // child views are cached in a new holder; otherwise the holder is taken from the tag.
        // Inflating with a null parent leaves the row root's layout params unset.
        if (convertView == null) {
            holder = new ItemView();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.layout_message_item, null);
            holder.mState = (ImageView) convertView.findViewById(R.id.img_message_item_state);
            holder.mTitle = (TextView) convertView.findViewById(R.id.text_message_item_title);
            holder.mTime = (TextView) convertView.findViewById(R.id.text_message_item_time);
            holder.mText = (TextView) convertView.findViewById(R.id.text_message_item_text);
            convertView.setTag(holder);
        } else {
            holder = (ItemView) convertView.getTag();
        }
        MessageInfo info = mDatas.get(position);
        //标题
        holder.mTitle.setText(info.mTitle);
        //时间
        holder.mTime.setText(info.mDateTime);
        //内容
        holder.mText.setText(info.mConent);
        // mState true hides the indicator. Both branches set visibility, so a recycled row never
        // keeps the previous row's state.
        if (info.mState) {
            holder.mState.setVisibility(View.GONE);
        } else {
            holder.mState.setVisibility(View.VISIBLE);
        }
        return convertView;
    }

    class ItemView {
        ImageView mState;
        TextView  mTitle;
        TextView  mTime;
        TextView  mText;
    }
}
