/*
 * Shows one discount option as a card: the caller supplies the full option list plus an index, and
 * the view shows that entry's discount, month count, optional gift and a price breakdown. onCreate
 * restores the list and index after re-creation, and onSaveInstanceState writes them back.
 * onCreateView builds the views in initView and then fills them in setDiscountData. The public
 * setters let a host change the breakdown price, visibility or fade after the view exists.
 */
package com.zenvorio.carlife.newoilstwo;

import android.annotation.SuppressLint;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenvorio.carlife.R;
import com.zenvorio.carlife.utils.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The list and type arrive through this constructor and are kept in fields, and they are saved with
 * the instance state so the framework can re-create the fragment; nothing is put in the fragment's
 * arguments.
 */
@SuppressLint("ValidFragment")
public class OilsAdvanceDiscountFragment extends Fragment{
    private View mRootView;
    /**
     * Index into mData selecting which option this card shows; it is not checked against the list
     * size.
     */
    private int mType;
    private TextView mMonthCountView;
    private TextView mDiscountDetailView;
    private TextView mDiscountView;
    private TextView mGiftView;
    private List<Map<String,String>> mData;
    /**
     * Entry chosen in setDiscountData; setDescText reuses it, so it stays null until the view has
     * been built.
     */
    private Map<String,String> currentDiscountMap;
    private View mDiscountContainer;
    private static final String KEY_DATA = "oils_discount_data";
    private static final String KEY_TYPE = "oils_discount_type";

    public OilsAdvanceDiscountFragment(){
    }

    public OilsAdvanceDiscountFragment(List<Map<String,String>> data,int type){
        mData = data;
        mType = type;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        // Only fills the fields when the constructor did not, so a live instance keeps its own
        // data.
        if(savedInstanceState!=null && mData==null){
            mData = (List<Map<String,String>>)savedInstanceState.getSerializable(KEY_DATA);
            mType = savedInstanceState.getInt(KEY_TYPE);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState){
        super.onSaveInstanceState(outState);
        if(mData!=null){
            // Copies each entry into a HashMap inside an ArrayList so the bundle holds a
            // Serializable value whatever Map types the caller passed.
            ArrayList<HashMap<String,String>> copy = new ArrayList<HashMap<String,String>>();
            for(Map<String,String> map : mData){
                copy.add(map==null?null:new HashMap<String,String>(map));
            }
            outState.putSerializable(KEY_DATA,copy);
            // The index is saved only together with the list, so restoring the list also restores
            // a matching index.
            outState.putInt(KEY_TYPE,mType);
        }
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState){
        mRootView = inflater.inflate(R.layout.fragment_oils_advance_discount,null);
        initView();
        setDiscountData();
        return mRootView;
    }

    private void setDiscountData() {
        // Prices are stored as strings and parsed below, so a missing or non-numeric entry throws.
        currentDiscountMap = mData.get(mType);
        mDiscountView.setText(currentDiscountMap.get("showDiscount"));
        mMonthCountView.setText(currentDiscountMap.get("chargeNum")+"个月充值 当天充第一笔");
        // A giftAway of exactly "0" hides the gift label; any other value, null included, shows
        // it.
        if(!"0".equals(currentDiscountMap.get("giftAway"))){
            mGiftView.setText("减"+currentDiscountMap.get("giftAway")+"元");
            mGiftView.setVisibility(View.VISIBLE);
        }else{
            mGiftView.setVisibility(View.GONE);
        }
        // Example: per_money 100 and chargeNum 6 give amount 600; discount 0.75 gives payAmount
        // 450 and a saving of 150; the float product is truncated, not rounded.
        int amount = Integer.parseInt(currentDiscountMap.get("per_money"))*Integer.parseInt(currentDiscountMap.get("chargeNum"));
        int payAmount = (int)(Float.parseFloat(currentDiscountMap.get("discount"))*amount);
        int gift = amount-payAmount;
        String desc = "原价 <font color='#ff6600'>"+amount+"</font> 元 折扣价 <font color='#ff6600'>"+payAmount+"</font>元 共省了 <font color='#ff6600'>"+gift+"</font> 元";
        mDiscountDetailView.setText(Html.fromHtml(desc));
    }

    private void initView(){
        mDiscountContainer = mRootView.findViewById(R.id.discount_container);
        LinearLayout.LayoutParams containerParams = new
                LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout
                .LayoutParams.MATCH_PARENT);
        // Adds a 22dp margin on both sides around the card content.
        containerParams.setMargins(Utils.dip2px(getActivity(),22),0,Utils.dip2px(getActivity(),22),0);
        mDiscountContainer.setLayoutParams(containerParams);
        mDiscountView = (TextView)mRootView.findViewById(R.id.discount_text);
        mGiftView = (TextView)mRootView.findViewById(R.id.gift_view);
        mMonthCountView = (TextView)mRootView.findViewById(R.id.month_count);
        mDiscountDetailView = (TextView)mRootView.findViewById(R.id.discount_desc);
        Typeface face = Typeface.createFromAsset(getActivity().getAssets(),"fonts/ROBOTO-THIN_0.TTF");
        mDiscountView.setTypeface(face);
    }

    /**
     * Repeats the breakdown from setDiscountData but takes the monthly price from the argument
     * instead of per_money; it does nothing until the view has been built.
     */
    public void setDescText(int price){
        if(mDiscountDetailView!=null && currentDiscountMap!=null) {
            int amount = price * Integer.parseInt(currentDiscountMap.get("chargeNum"));
            int payAmount = (int) (Float.parseFloat(currentDiscountMap.get("discount")) * amount);
            int gift = amount - payAmount;
            String desc = "原价 <font color='#ff6600'>" + amount + "</font> 元 折扣价 <font color='#ff6600'>" + payAmount + "</font>元 共省了 <font color='#ff6600'>" + gift + "</font> 元";
            mDiscountDetailView.setText(Html.fromHtml(desc));
        }
    }

    public void setFragmentVisibility( boolean flag){
        if(flag){
            mRootView.setVisibility(View.VISIBLE);
        }else{
            // INVISIBLE keeps the card's layout space, so neighbouring views do not shift.
            mRootView.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Fades only the inner container, and it needs onCreateView to have run first.
     */
    @SuppressLint("NewApi")
    public void setFragmentAlpha(float alpha){
        mDiscountContainer.setAlpha(alpha);
    }
}
