/*
 * Pull-to-refresh header with a rotating image and a second image whose opacity follows the pulled
 * height. The container is inflated at zero height and bottom-aligned. Callers reveal it through
 * setVisiableHeight, which also recomputes the opacity from the content height recorded after the
 * first layout. setState switches the hint text between normal, ready and loading, and restarts
 * the rotation at medium speed in each of them.
 */
package com.zenvorio.carlife.view.xlistview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.ViewTreeObserver;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenvorio.carlife.R;
import com.zenvorio.carlife.view.RotateImageView;

public class XListViewHeader extends LinearLayout {
    private LinearLayout mContainer;
    private TextView mHintTextView;
    private int mState = STATE_NORMAL;

    private final int ROTATE_ANIM_DURATION = 180;

    public final static int STATE_NORMAL = 0;
    public final static int STATE_READY = 1;
    public final static int STATE_REFRESHING = 2;
    /**
     * Full height of the content area, set once after the first layout. It is 0 until then, which
     * makes updatemArrowImageView leave the image fully opaque.
     */
    private int mHeaderViewHeight;
    RotateImageView img;
    ImageView img_car_life;
    RelativeLayout xlistview_header_content;

    public XListViewHeader(Context context) {
        super(context);
        initView(context);
        // mContext is assigned only after initView, so initView must use its parameter; setState
        // relies on this field instead.
        mContext = context;
    }

    public XListViewHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
        mContext = context;
    }

    private void initView(Context context) {
        LayoutParams lp = new LayoutParams(LayoutParams.FILL_PARENT, 0);
        mContainer = (LinearLayout) LayoutInflater.from(context).inflate(
                R.layout.xlistview_header, null);
        addView(mContainer, lp);
        setGravity(Gravity.BOTTOM);
        mHintTextView = (TextView) findViewById(R.id.xlistview_header_hint_textview);
        img = (RotateImageView) findViewById(R.id.img3);
        img_car_life = (ImageView)findViewById(R.id.img);
        xlistview_header_content = (RelativeLayout) findViewById(R.id.xlistview_header_content);
        // Both rotations turn through 180 degrees about the center in 180 ms, and setFillAfter
        // keeps the end angle once they finish.
        mRotateUpAnim = new RotateAnimation(0.0f, -180.0f,
                Animation.RESTART, 0.5f, Animation.RESTART, 0.5f);
        mRotateUpAnim.setDuration(ROTATE_ANIM_DURATION);
        mRotateUpAnim.setFillAfter(true);
        mRotateDownAnim = new RotateAnimation(-180.0f, 0.0f,
                Animation.RESTART, 0.5f, Animation.RESTART, 0.5f);
        mRotateDownAnim.setDuration(ROTATE_ANIM_DURATION);
        mRotateDownAnim.setFillAfter(true);
        mContainer.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        mHeaderViewHeight = xlistview_header_content.getHeight();
                        getViewTreeObserver().removeGlobalOnLayoutListener(this);
                    }
                });
        // The rotation starts as soon as the header is built, before any state change.
        img.startRotate(context, true,
                RotateImageView.AnimationSpeed.MEDIUM);
    }


    @SuppressLint("NewApi")
    public void setState(int state) {
        AlphaAnimation animation1 = new AlphaAnimation(0.1f, 1.0f);
        AlphaAnimation animation2 = new AlphaAnimation(1.0f, 0.1f);
        // Returning early on an unchanged state keeps repeated calls from restarting the rotation
        // and resetting the hint text.
        if (state == mState) {
            return;
        }
        switch (state) {
            case STATE_NORMAL:
                img.startRotate(mContext, true, RotateImageView.AnimationSpeed.MEDIUM);
                if (mState == STATE_READY) {
                }
                if (mState == STATE_REFRESHING) {
                }
                mHintTextView.setText(R.string.xlistview_header_hint_normal);
                break;
            case STATE_READY:
                img.startRotate(mContext, true, RotateImageView.AnimationSpeed.MEDIUM);
                if (mState != STATE_READY) {
                    mHintTextView.setText(R.string.xlistview_header_hint_ready2);
                }
                break;
            case STATE_REFRESHING:
                mHintTextView.setText(R.string.xlistview_header_hint_loading);
                img.startRotate(mContext, true, RotateImageView.AnimationSpeed.MEDIUM);

                break;
            default:
        }

        mState = state;
    }

    public void setVisiableHeight(int height) {
        if (height < 0) {
            height = 0;
        }
        LayoutParams lp = (LayoutParams) mContainer.getLayoutParams();
        lp.height = height;
        // The opacity is updated from the clamped height before the new layout params are applied.
        updatemArrowImageView(height);
        mContainer.setLayoutParams(lp);
    }

    private Animation mRotateUpAnim;
    private Animation mRotateDownAnim;
    Context mContext;

    /**
     * The NewApi suppression covers View.setAlpha(float), which was added in API level 11.
     */
    @SuppressLint("NewApi")
    private void updatemArrowImageView(int height) {
        // Splits the recorded content height into ten bands and fades the image as the pull grows.
        // With a content height of 200, itemHeight is 20, so a height of 50 falls in the third
        // band and gives alpha 0.8, while 170 gives 0.2. Above nine bands, and at or below the
        // first band, the image is fully opaque.
        int itemHeight = mHeaderViewHeight / 10;
        if (height > (itemHeight * 1) && (itemHeight) != 0) {
            if (height <= (itemHeight * 2)) {
                img_car_life.setAlpha(0.9f);
            } else if (height <= (itemHeight * 3)) {
                img_car_life.setAlpha(0.8f);

            } else if (height <= (itemHeight * 4)) {
                img_car_life.setAlpha(0.7f);
            } else if (height <= (itemHeight * 5)) {
                img_car_life.setAlpha(0.6f);
            } else if (height <= (itemHeight * 6)) {
                img_car_life.setAlpha(0.5f);
            } else if (height <= (itemHeight * 7)) {
                img_car_life.setAlpha(0.4f);
            } else if (height <= (itemHeight * 8)) {
                img_car_life.setAlpha(0.3f);
            } else if (height <= (itemHeight * 9)) {
                img_car_life.setAlpha(0.2f);
            } else if (height <= (itemHeight * 10)) {
                img_car_life.setAlpha(1.0f);
            } else {
                img_car_life.setAlpha(1.0f);
            }
        } else {
            img_car_life.setAlpha(1.0f);
        }
    }

    public int getVisiableHeight() {
        // Returns the laid-out height, which can lag behind the value last passed to
        // setVisiableHeight until the next layout pass.
        return mContainer.getHeight();
    }
}
