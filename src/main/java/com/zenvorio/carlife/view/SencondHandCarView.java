/*
 * A vertical tile that builds its own two children: a square picture on top and a centred title
 * below it. init runs from both constructors. setView fills the two existing children, so it can
 * be called again to reuse the tile for other data.
 */
package com.zenvorio.carlife.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenvorio.carlife.utils.ImageLoader;

/**
 * A tile of the second-hand car home: a picture with its title under it.
 */
public class SencondHandCarView extends LinearLayout {
    private ImageView mImageView;
    private TextView mTitleView;

    public SencondHandCarView(Context context) {
        super(context);
        init(context);
    }

    public SencondHandCarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
        mImageView = new ImageView(context);
        mImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // 60 dp in pixels; at density 2 the picture is 120 px square.
        int size = (int) (60 * getResources().getDisplayMetrics().density);
        addView(mImageView, new LayoutParams(size, size));
        mTitleView = new TextView(context);
        mTitleView.setGravity(Gravity.CENTER);
        addView(mTitleView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    /** Shows the title and loads the picture from imageUrl. */
    public void setView(String title, String imageUrl) {
        mTitleView.setText(title);
        // A new ImageLoader instance is made on every call and given the image view as its target.
        new ImageLoader().loadImage(imageUrl, mImageView);
    }
}
