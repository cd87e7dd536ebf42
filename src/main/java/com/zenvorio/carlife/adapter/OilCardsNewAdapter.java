/*
 * Lists oil cards from maps with the keys oilCompany, oilCardNumber and isRegisteredCard, building
 * a fresh row for every position. When type equals the mode string tested in getView, a card whose
 * isRegisteredCard is "false" is greyed out with a notice and is not marked as selected. In every
 * other mode, all cards are drawn active. The highlighted row is mPosition, which
 * setSelectPosition changes before redrawing the list.
 */
package com.zenvorio.carlife.adapter;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenvorio.carlife.R;

import java.util.List;
import java.util.Map;

public class OilCardsNewAdapter extends BaseAdapter {

    private List<Map<String ,String>> mData;
    private String type;
    /**
     * mPosition starts at 0, so the first row is highlighted until setSelectPosition is called.
     */
    private int mPosition;

    public OilCardsNewAdapter(List<Map<String ,String>> data,String type){
        this.mData = data;
        this.type =type;
    }
    @Override
    public int getCount() {
        return mData ==null?0:mData.size();
    }

    @Override
    public Object getItem(int position) {
        // Cards are not exposed through getItem or getItemId, so callers must keep their own
        // reference to the data list to map a position to a card.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // convertView is never reused, so each row starts from the inflated layout. This is why
        // the greyed branch can leave the selector at its default state without stale
        // highlighting.
        View contentView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_oil_cards,null);
        ImageView companyImageView = (ImageView) contentView.findViewById(R.id.company_img);
        TextView oilCardText = (TextView) contentView.findViewById(R.id.oil_card_num);
        TextView companyName = (TextView) contentView.findViewById(R.id.company_name);
        View selectView = contentView.findViewById(R.id.select_imageView);
        TextView mUnCanUserView = (TextView) contentView.findViewById(R.id.oil_card_notice);
        Map<String, String> cardNumberInfo = mData.get(position);
        String company = cardNumberInfo.get("oilCompany");
        // The greyed-out treatment only happens in this one mode; every other type goes to the
        // else branch below.
        if ("套餐充值".equals(type)) {
            if ("false".equals(cardNumberInfo.get("isRegisteredCard"))) {
                mUnCanUserView.setVisibility(View.VISIBLE);
                companyName.setTextColor(Color.parseColor("#b6b6b6"));
                oilCardText.setTextColor(Color.parseColor("#b6b6b6"));
                // An exact match with this company string selects the first icon pair; any other
                // value, including null, gets the second.
                if ("中国石油".equals(company)) {
                    companyImageView.setImageResource(R.drawable.icon_oil_card_shi_you_unselected);
                } else {
                    companyImageView.setImageResource(R.drawable.icon_oil_card_shi_hua_unselected);
                }
            } else {
                mUnCanUserView.setVisibility(View.GONE);
                companyName.setTextColor(Color.parseColor("#272727"));
                oilCardText.setTextColor(Color.BLACK);
                if ("中国石油".equals(company)) {
                    companyImageView.setImageResource(R.drawable.icon_oil_card_shi_you_selected);
                } else {
                    companyImageView.setImageResource(R.drawable.icon_oil_card_shi_hua_selected);
                }
                if (position == mPosition) {
                    selectView.setSelected(true);
                } else {
                    selectView.setSelected(false);
                }
            }
        } else {
            mUnCanUserView.setVisibility(View.GONE);
            companyName.setTextColor(Color.parseColor("#272727"));
            oilCardText.setTextColor(Color.BLACK);
            if ("中国石油".equals(company)) {
                companyImageView.setImageResource(R.drawable.icon_oil_card_shi_you_selected);
            } else {
                companyImageView.setImageResource(R.drawable.icon_oil_card_shi_hua_selected);
            }
            if (position == mPosition) {
                selectView.setSelected(true);
            } else {
                selectView.setSelected(false);
            }
        }

        // oilCardNumber must be present, since new StringBuffer(null) throws. The length checks
        // below re-read the length after each insert.
        StringBuffer mCradStr = new StringBuffer(cardNumberInfo.get("oilCardNumber"));

        // Each offset already counts the spaces inserted before it, giving groups of four.
        // "1234567890123456789" becomes "1234 5678 9012 3456 789". An 8-digit number stops at
        // "1234 5678", with no trailing space.
        if (mCradStr.length() > 4) {
            mCradStr.insert(4, " ");
        }
        if (mCradStr.length() > 9) {
            mCradStr.insert(9, " ");
        }
        if (mCradStr.length() > 14) {
            mCradStr.insert(14, " ");
        }
        if (mCradStr.length() > 19) {
            mCradStr.insert(19, " ");
        }
        companyName.setText(company);

        oilCardText.setText(mCradStr.toString());
        return contentView;
    }

    /**
     * Stores the index without checking its range or whether that card is registered, then redraws
     * every row.
     */
    public void setSelectPosition(int position) {
        mPosition = position;
        notifyDataSetChanged();
    }
}
