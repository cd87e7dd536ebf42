/*
 * Lists plain strings and highlights at most one row by text color. setSelectedPosition stores the
 * index and calls notifyDataSetChanged, so visible rows are rebound. getView then gives the
 * matching position the chosen color and every other row the normal color. Rows reuse a cached
 * holder kept in the view tag.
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

import java.util.ArrayList;

public class CarChoiceModleAdapter extends BaseAdapter{
    ArrayList<String> mData = new ArrayList<String>();
    /**
     * -1 means no row is selected, because no valid position equals it.
     */
    private int mSelectedPosition = -1;
    Context mContext;
    public CarChoiceModleAdapter(Context context,ArrayList<String> data){
        mContext = context;
        mData = data;
        // A null list is replaced by an empty one, so getCount returns 0 instead of failing.
        if(mData == null){
            mData = new ArrayList<String>();
        }
    }
    
    @Override
    public int getCount() {
        return mData.size();
    }

    public void setSelectedPosition(int position) {
    	mSelectedPosition = position;
    	notifyDataSetChanged();
    }
    
    @Override
    public Object getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ItemView iv;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.layout_car_choice_item, null);
            iv = new ItemView();
            iv.mName = (TextView)convertView.findViewById(R.id.text_car_choice_province_name);
            iv.mState = (ImageView)convertView.findViewById(R.id.img_car_choice_province_state);
            convertView.setTag(iv);
        }else{
            iv = (ItemView)convertView.getTag();
        }
        
        // Both branches set a color, because a recycled row may still carry the highlight from the
        // position it showed before.
        if (position == mSelectedPosition) {
        	iv.mName.setTextColor(mContext.getResources().getColor(R.color.car_models_chose_textcolor));
		}else {
			iv.mName.setTextColor(mContext.getResources().getColor(R.color.car_models_textcolor));
		}
        // The state image is hidden on every bind, whatever the selection.
        iv.mState.setVisibility(View.INVISIBLE);
        iv.mName.setText(mData.get(position));
        return convertView;
    }
    
    class ItemView {
        TextView mName;
        ImageView mState;
    }

}
