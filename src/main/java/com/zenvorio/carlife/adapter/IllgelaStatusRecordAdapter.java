/*
 * Lists violation-status records held as string maps. Each call inflates a fresh cell showing the
 * reason, the processing status, and a line combining date and location. The time is cut at its
 * first space with slashes turned into dashes, and the location is cut at its first space.
 */
package com.zenvorio.carlife.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zenvorio.carlife.R;

import java.util.List;
import java.util.Map;

public class IllgelaStatusRecordAdapter extends BaseAdapter {
    @Override
    public int getCount() {
        return mData == null ? 0 : mData.size();
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    private final List<Map<String, String>> mData;

    public IllgelaStatusRecordAdapter(List<Map<String, String>> mData) {
        this.mData = mData;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        convertView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_illegal_status_record, null);
        TextView mReason = (TextView) convertView.findViewById(R.id.reason);
        TextView mProcessStatus = (TextView) convertView.findViewById(R.id.processStatus);
        TextView mTimeAndAddress = (TextView) convertView.findViewById(R.id.illegal__time_address);
        View mLine = convertView.findViewById(R.id.line);
        Map<String, String> mapValue = mData.get(i);
        // Concatenating with "" shows a missing value as "null" instead of throwing.
        mProcessStatus.setText("" + mapValue.get("processStatus"));
        mReason.setText("" + mapValue.get("reason"));
        String mDateText = mapValue.get("time");
        // Keeps only the part before the first space, then swaps slashes for dashes: "a/b/c x"
        // becomes "a-b-c". Without a space, only the slashes are swapped.
        if (mDateText.contains(" ")) {
            mDateText = mDateText.substring(0, mapValue.get("time").indexOf(" ")).replace("/", "-");
        } else {
            mDateText = mDateText.replace("/", "-");
        }
        String mLocation = (String) mapValue.get("location");
        //对地址的处理
        if (mLocation.contains(" ")) {
            // Keeps only the text before the first space in the location.
            mLocation = mLocation.substring(0, mapValue.get("location").indexOf(" "));
        }
        mTimeAndAddress.setText(mDateText + " " + mLocation);
        if (i == mData.size() - 1) {
            // INVISIBLE hides the last row's divider but keeps its space in the layout.
            mLine.setVisibility(View.INVISIBLE);
        } else {
            mLine.setVisibility(View.VISIBLE);
        }

        return convertView;
    }


}
