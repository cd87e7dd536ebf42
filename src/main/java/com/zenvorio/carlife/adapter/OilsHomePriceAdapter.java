/*
 * Shows top-up amount choices from maps with the keys amount, giftAway and firstGiftAway,
 * inflating a new cell on every call. Tapping a cell's container stores its position in
 * mSelectPosition and redraws the list. The selected cell gets its own text colour and
 * backgrounds. getDiscountInfoMap hands the selected map to the caller.
 */
package com.zenvorio.carlife.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zenvorio.carlife.R;

import java.util.List;
import java.util.Map;

public class OilsHomePriceAdapter extends BaseAdapter {

    private List<Map<String, String>> mData;
    /**
     * Starts at 0, so the first amount is preselected before any tap.
     */
    private int mSelectPosition;
    private Context mContext;

    public OilsHomePriceAdapter(List<Map<String, String>> price, Context context) {
        this.mData = price;
        this.mContext = context;

    }

    @Override
    public int getCount() {
        return mData == null ? 0 : mData.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {

        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        View view = LayoutInflater.from(mContext).inflate(R.layout.item_price_adapter, null);
        TextView priceDiscount = (TextView) view.findViewById(R.id.item_price_gift);
        TextView price = (TextView) view.findViewById(R.id.item_price);

        View mContainer = view.findViewById(R.id.item_price_container);
        mContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // position is captured when the cell is built, so each container records its own
                // index.
                mSelectPosition = position;
                notifyDataSetChanged();
            }
        });

        Map<String, String> discountInfoMap = mData.get(position);
        String discount = discountInfoMap.get("giftAway");
        // An amount of "100" is shown as "100元".
        price.setText(discountInfoMap.get("amount") + "元");

        // Only an amount of exactly "1" reads firstGiftAway instead of giftAway, and it always
        // shows the tag. A non-"0" value gives "立减" plus the value plus "元", and "0" gives "体验充值".
        if ("1".equals(discountInfoMap.get("amount"))) {
            discount = discountInfoMap.get("firstGiftAway");
            if (!"0".equals(discount)) {
                priceDiscount.setText("立减" + discount + "元");
                priceDiscount.setVisibility(View.VISIBLE);
            } else {
                priceDiscount.setText("体验充值");
                priceDiscount.setVisibility(View.VISIBLE);
            }
        } else {
            // For any other amount, the tag is hidden when giftAway is missing, empty or "0". A
            // giftAway of "5" shows "立减5元".
            if (TextUtils.isEmpty(discount) || "0".equals(discount)) {
                priceDiscount.setVisibility(View.GONE);
            } else {
                priceDiscount.setText("立减" + discount + "元");
                priceDiscount.setVisibility(View.VISIBLE);
            }
        }

        if (position == mSelectPosition) {
            price.setTextColor(Color.parseColor("#FC6621"));
            mContainer.setBackgroundResource(R.drawable.bg_oil_drict_price);
            priceDiscount.setBackgroundResource(R.drawable.bg_oils_home_price);
        } else {
            price.setTextColor(Color.parseColor("#666666"));
            mContainer.setBackgroundResource(R.drawable.bg_oil_drict_price1);
            priceDiscount.setBackgroundResource(R.drawable.bg_oils_home_price1);
        }

        return view;
    }

    public Map<String, String> getDiscountInfoMap() {
        // Returns null when there is no data or the stored index is past the end of the list. The
        // index is never negative, since it is only set from row positions.
        return mData != null && mSelectPosition < mData.size() ? mData.get(mSelectPosition) : null;
    }
}
