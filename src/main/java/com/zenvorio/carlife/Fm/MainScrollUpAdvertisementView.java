package com.zenvorio.carlife.Fm;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The car-owner FM ticker of the home screen: one advertisement title per line.
 */
public class MainScrollUpAdvertisementView extends BaseAutoScrollUpTextView<AdvertisementObject> {

    public MainScrollUpAdvertisementView(Context context) {
        super(context);
    }

    public MainScrollUpAdvertisementView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MainScrollUpAdvertisementView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public String getTextInfo(AdvertisementObject data) {
        return data.Title;
    }

    @Override
    protected int getAdertisementHeight() {
        return 30;
    }
}
