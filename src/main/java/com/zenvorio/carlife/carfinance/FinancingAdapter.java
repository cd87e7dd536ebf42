/*
 * List adapter showing wealth-management products from ManageMoneyBean records, one recycled row
 * per item with a ViewHolder. Each row shows expected yield, product type and name as given, the
 * deadline after a "期限: " label, and a divider line that is hidden only on the last row.
 */
package com.zenvorio.carlife.carfinance;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zenvorio.carlife.R;
import com.zenvorio.carlife.gson.ManageMoneyBean;

import java.util.List;

public class FinancingAdapter extends BaseAdapter {
    /**
     * The caller's list is kept by reference, so its later contents are what getCount and getView
     * read.
     */
    private final List<ManageMoneyBean> mManageMoneyBeanList;

    public FinancingAdapter(List<ManageMoneyBean> managemoneylist) {

        this.mManageMoneyBeanList = managemoneylist;
    }

    @Override
    public int getCount() {
        // A null list gives zero rows, so getView never indexes it.
        return mManageMoneyBeanList == null ? 0 : mManageMoneyBeanList.size();
    }

    @Override
    public Object getItem(int position) {
        // getItem and getItemId return placeholders; callers have to read the list directly.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // Views are looked up only when a row is inflated; recycled rows reuse the holder from the
        // tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_financing, null);
            viewHolder = new ViewHolder();
            viewHolder.expected_yield = (TextView) convertView.findViewById(R.id.expected_yield);

            viewHolder.product_deadline = (TextView) convertView.findViewById(R.id.product_deadline);

            viewHolder.product_name = (TextView) convertView.findViewById(R.id.product_name);

            viewHolder.product_type = (TextView) convertView.findViewById(R.id.product_type);

            viewHolder.line = convertView.findViewById(R.id.line);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        ManageMoneyBean managemoney = mManageMoneyBeanList.get(position);
        viewHolder.expected_yield.setText(managemoney.mm_expected_yield);
        // String concatenation turns a null deadline into "期限: null".
        viewHolder.product_deadline.setText("期限: " + managemoney.mm_product_deadline);
        viewHolder.product_type.setText(managemoney.mm_product_type);
        viewHolder.product_name.setText(managemoney.mm_product_name);
        // With three items only position 2 hides its divider; INVISIBLE keeps the line's space so
        // row heights stay equal, and the VISIBLE branch resets a recycled row that was last
        // earlier.
        if (position == mManageMoneyBeanList.size() - 1) {
            viewHolder.line.setVisibility(View.INVISIBLE);
        } else {
            viewHolder.line.setVisibility(View.VISIBLE);
        }
        return convertView;
    }

    class ViewHolder {
        TextView expected_yield;// 期望收益
        TextView product_deadline;// 产品期限
        TextView product_name;// 产品名称
        TextView product_type;// 产品类型
        /**
         * Divider under the row, toggled per position in getView.
         */
        View line;
    }
}
