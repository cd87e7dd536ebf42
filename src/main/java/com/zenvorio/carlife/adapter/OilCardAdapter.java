/*
 * Binds one string map per oil card into rows of item_oil_cards and tracks a single chosen row in
 * mSelectedPosition. The host calls setSelectedPosition on a row tap, which toggles the choice and
 * redraws the list. getView then picks the selected or unselected company icon and the marker's
 * state from that index. getSelectedPosition reads the choice back, giving -1 when nothing is
 * chosen.
 */
package com.zenvorio.carlife.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenvorio.carlife.R;

import java.util.List;
import java.util.Map;

/**
 * The user's oil cards on the older oil home (OilsHomeActivity): company and card number of each
 * card (keys c_oil_company, c_oil_card_number), the selected one marked. No row is selected at
 * first (-1); choosing the selected row again clears the choice.
 */
public class OilCardAdapter extends BaseAdapter {

	private List<Map<String, String>> mData;
	/**
	 * -1 means no card is chosen; tapping the chosen row again returns it to -1.
	 */
	private int mSelectedPosition = -1;

	public OilCardAdapter(List<Map<String, String>> data) {
		mData = data;
	}

	@Override
	public int getCount() {
		// A null list shows as an empty list instead of failing.
		return mData == null ? 0 : mData.size();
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
		if (convertView == null) {
			convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_oil_cards, parent, false);
		}
		Map<String, String> card = mData.get(position);
		ImageView companyImage = (ImageView) convertView.findViewById(R.id.company_img);
		TextView cardNumText = (TextView) convertView.findViewById(R.id.oil_card_num);
		TextView companyName = (TextView) convertView.findViewById(R.id.company_name);
		View selectView = convertView.findViewById(R.id.select_imageView);
		// The notice view in the row layout is hidden on every bind.
		convertView.findViewById(R.id.oil_card_notice).setVisibility(View.GONE);
		String company = card.get("c_oil_company");
		boolean selected = position == mSelectedPosition;
		// The constant is compared with equals on the constant side, so a null company takes the
		// else branch and gets the second icon set.
		if ("中国石油".equals(company)) {
			companyImage.setImageResource(selected ? R.drawable.icon_oil_card_shi_you_selected
					: R.drawable.icon_oil_card_shi_you_unselected);
		} else {
			companyImage.setImageResource(selected ? R.drawable.icon_oil_card_shi_hua_selected
					: R.drawable.icon_oil_card_shi_hua_unselected);
		}
		companyName.setText(company);
		cardNumText.setText(card.get("c_oil_card_number"));
		// The marker shows its state through setSelected, so it is set on every bind; otherwise a
		// recycled row would keep the previous row's state.
		selectView.setSelected(selected);
		return convertView;
	}

	/** Selects the row, or clears the choice when the row is already selected (or position is -1). */
	public void setSelectedPosition(int position) {
		if (position == mSelectedPosition) {
			mSelectedPosition = -1;
		} else {
			mSelectedPosition = position;
		}
		// All rows are redrawn, so the old choice loses its marker and the new one gains it in the
		// same pass.
		notifyDataSetChanged();
	}

	public int getSelectedPosition() {
		return mSelectedPosition;
	}
}
