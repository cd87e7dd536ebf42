/*
 * Lists insurance companies by name as a single-choice list, drawing the selected row in a
 * highlight color and every other row in the normal color. Callers move the highlight with
 * setSelectedPosition, which sets the index and redraws the list.
 */
package com.zenvorio.carlife.vehicles;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zenvorio.carlife.R;
import com.zenvorio.carlife.gson.CarInsuranceCompany;

import java.util.ArrayList;

public class CompanyChoiceAdapter extends BaseAdapter {
	ArrayList<CarInsuranceCompany> mData = new ArrayList<CarInsuranceCompany>();
	Context mContext;
	/**
	 * -1 matches no row, so nothing is highlighted until a position is set.
	 */
	private int mSelectedPosition = -1;//选中的位置
	
	public CompanyChoiceAdapter(Context pContext,
			ArrayList<CarInsuranceCompany> pData) {
		mContext = pContext;
		// Keeps the caller's list reference; a null list is replaced with an empty one so getCount
		// returns 0.
		mData = pData;
		if (mData == null) {
			mData = new ArrayList<CarInsuranceCompany>();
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
	public View getView(int position, View pConvertView, ViewGroup parent) {
		ItemView iv;
		if (pConvertView == null) {
			pConvertView = LayoutInflater.from(mContext).inflate(
					R.layout.layout_company_choice_item, null);
			iv = new ItemView();
			iv.mName = (TextView) pConvertView
					.findViewById(R.id.text_car_choice_province_name);
			// The holder stored in the tag lets recycled rows skip findViewById.
			pConvertView.setTag(iv);
		} else {
			iv = (ItemView) pConvertView.getTag();
		}

		// Both branches set a color because a recycled row keeps the color from its previous
		// position.
		if (position == mSelectedPosition) {//选中
			iv.mName.setTextColor(mContext.getResources().getColor(R.color.car_models_chose_textcolor));
		}else{//没有选中
			iv.mName.setTextColor(mContext.getResources().getColor(R.color.car_models_textcolor));
		}
		
		iv.mName.setText(mData.get(position).CarName);
		return pConvertView;
	}

	class ItemView {
		TextView mName;
	}
}
