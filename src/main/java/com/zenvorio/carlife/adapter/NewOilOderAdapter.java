/*
 * Lists oil card top-up orders from OilOrderBean items, with one recycled row per order showing
 * company, type, card number, amount, date and status. The status text chooses one of two
 * background and colour styles, and the company string chooses one of two logos. format breaks the
 * card number into groups of four characters for display.
 */
package com.zenvorio.carlife.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenvorio.carlife.R;
import com.zenvorio.carlife.object.OilOrderBean;

import java.util.List;

public class NewOilOderAdapter extends BaseAdapter {
	public Context mContext;
	public List<OilOrderBean> mDatas;

	public NewOilOderAdapter(Context context, List<OilOrderBean> list) {
		this.mContext = context;
		this.mDatas = list;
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
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// orderStatus, oilCompany and cardNum are all dereferenced during binding, so each bean
		// must carry non-null values for them.
		OilOrderBean bean = mDatas.get(position);
		ViewHolder holder = null;
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext)
					.inflate(R.layout.oils_order_new_list_item, null);
			holder = new ViewHolder();
			holder.iv_company = (ImageView) convertView
					.findViewById(R.id.iv_company);
			holder.tv_oilCompany = (TextView) convertView
					.findViewById(R.id.tv_oilCompany);
			holder.tv_type = (TextView) convertView.findViewById(R.id.tv_type);
			holder.tv_cardNum = (TextView) convertView
					.findViewById(R.id.tv_cardNum);
			holder.tv_topUpValue = (TextView) convertView
					.findViewById(R.id.tv_topUpValue);
			holder.tv_createDate = (TextView) convertView
					.findViewById(R.id.tv_createDate);
			holder.tv_orderStatus = (TextView) convertView
					.findViewById(R.id.tv_orderStatus);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		holder.tv_oilCompany.setText(bean.oilCompany);
		holder.tv_type.setText(bean.type);
		holder.tv_cardNum.setText(format(bean.cardNum));
		holder.tv_topUpValue.setText("¥" + bean.topUpValue);
		holder.tv_createDate.setText(bean.createDate);
		holder.tv_orderStatus.setText(bean.orderStatus);

		String status = bean.orderStatus;
		// Each of the six status strings listed here gets the first drawable and text colour. Any
		// other status, including one not known here, falls to the grey drawable and the second
		// colour.
		if (status.equals("待支付") || status.equals("进行中") || status.equals("申请赎回中") || status.equals("赎回中") || "延时充值".equals(status) || "退款中".equals(status)) {
			holder.tv_orderStatus
					.setBackgroundResource(R.drawable.oil_orderliset_bg_blue);
			holder.tv_orderStatus.setTextColor(Color.parseColor("#1cabeb"));
		} else {
			holder.tv_orderStatus
					.setBackgroundResource(R.drawable.oil_orderlist_buttonbg_grey);
			holder.tv_orderStatus.setTextColor(Color.parseColor("#999999"));
		}

		// Only an exact match with this company string selects the first logo; every other value
		// gets the second.
		if (bean.oilCompany.equals("中国石化")) {
			holder.iv_company.setImageResource(R.drawable.icon_oils_home_sinopec);
		} else {
			holder.iv_company
					.setImageResource(R.drawable.icon_oils_home_petro_china);
		}
		return convertView;
	}

	/**
	 * The regex captures each run of four characters and appends a space after it. "12345678901"
	 * becomes "1234 5678 901", while a length that is a multiple of four keeps a trailing space:
	 * "12345678" becomes "1234 5678 ".
	 */
	public String format(String str) {
		String regex = "(.{4})";
		str = str.replaceAll(regex, "$1 ");
		return str;
	}

	public class ViewHolder {
		ImageView iv_company;
		TextView tv_oilCompany;
		TextView tv_type;
		TextView tv_cardNum;
		TextView tv_topUpValue;
		TextView tv_createDate;
		TextView tv_orderStatus;
	}

}
