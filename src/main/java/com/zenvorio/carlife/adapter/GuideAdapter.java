/*
 * Pages a list of drawable resource ids as full-screen image views made on demand. instantiateItem
 * builds a view, adds it and returns it as the page key; isViewFromObject matches by identity;
 * destroyItem removes that same view.
 */
package com.zenvorio.carlife.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.List;

/**
 * The guide pages: one full-screen picture per drawable id, in list order.
 */
public class GuideAdapter extends PagerAdapter {
    private final Context mContext;
    private final List<Integer> mImgs;

    public GuideAdapter(Context context, List<Integer> imgs) {
        mContext = context;
        mImgs = imgs;
    }

    @Override
    public int getCount() {
        return mImgs.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ImageView imageView = new ImageView(mContext);
        // FIT_XY stretches the picture to fill the page, ignoring its aspect ratio.
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        imageView.setImageResource(mImgs.get(position));
        container.addView(imageView, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // The view itself is the key object, which is why isViewFromObject compares by identity.
        return imageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
