/*
 * Pull-to-refresh header whose visible height is set from outside through setVisiableHeight. Its
 * hint text and icons change as setState moves between normal, ready and refreshing. The inflated
 * container starts at zero height and is bottom-aligned, so the header stays hidden until its
 * height is raised. After the first layout pass, the height of the inner content is recorded once
 * and used to split the pull distance into twelve bands, each mapped to an arrow drawable. In the
 * refreshing state a frame animation taken from the refreshing view's background runs, and in
 * every other state it is stopped.
 */
package com.zenvorio.carlife.view.xlistview;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenvorio.carlife.R;

public class HomeMXListViewHeader extends LinearLayout {
    private LinearLayout mContainer;
    private ImageView mArrowImageView;
    private TextView mHintTextView;
    /**
     * Current state, one of the three STATE_ constants below; setState ignores a request equal to
     * it.
     */
    private int mState = STATE_NORMAL;

    private final int ROTATE_ANIM_DURATION = 180;

    public final static int STATE_NORMAL = 0;
    public final static int STATE_READY = 1;
    public final static int STATE_REFRESHING = 2;
    private int mHeaderViewHeight;

    private ImageView mRefreshingView;

    private RelativeLayout xlistview_header_content;

    public HomeMXListViewHeader(Context context) {
        super(context);
        initView(context);
    }

    public HomeMXListViewHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        // A height of 0 keeps the header collapsed until setVisiableHeight grows it.
        LayoutParams lp = new LayoutParams(LayoutParams.FILL_PARENT, 0);
        mContainer = (LinearLayout) LayoutInflater.from(context).inflate(
                R.layout.home_xlistview_header, null);
        addView(mContainer, lp);
        setGravity(Gravity.BOTTOM);
        mArrowImageView = (ImageView) findViewById(R.id.xlistview_header_arrow);
        mHintTextView = (TextView) findViewById(R.id.xlistview_header_hint_textview);
        mRefreshingView = (ImageView) findViewById(R.id.xlistview_header_refreshing);
        // The refreshing view's background must be an AnimationDrawable, or this cast fails during
        // construction.
        anim = (AnimationDrawable) mRefreshingView.getBackground();
        xlistview_header_content = (RelativeLayout) findViewById(R.id.xlistview_header_content);
        mContainer.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        // Records the full height of the content area once it has been laid out.
                        // The listener is then removed so later layouts do not overwrite the
                        // value, which stays 0 until this runs.
                        mHeaderViewHeight = xlistview_header_content.getHeight();
                        getViewTreeObserver().removeGlobalOnLayoutListener(this);
                    }
                });
    }

    private AnimationDrawable anim;

    public void setState(int state) {
        if (state == mState)
            return;

        // Both views stay invisible in every state; the branches differ only in whether the frame
        // animation runs.
        if (state == STATE_REFRESHING)
        {
            mArrowImageView.clearAnimation();
            mArrowImageView.setVisibility(View.INVISIBLE);
            mRefreshingView.setVisibility(View.INVISIBLE);
            anim.start();
        } else
        {
            mArrowImageView.setVisibility(View.INVISIBLE);
            mRefreshingView.setVisibility(View.INVISIBLE);
            anim.stop();
        }

        // Picks the hint text for the new state. Any other value leaves the text unchanged but is
        // still stored as the state.
        switch (state) {
            case STATE_NORMAL:
                mHintTextView.setText(R.string.xlistview_header_hint_normal);
                break;
            case STATE_READY:
                if (mState != STATE_READY) {
                    mHintTextView.setText(R.string.xlistview_header_hint_ready);
                }
                break;
            case STATE_REFRESHING:
                mHintTextView.setText(R.string.xlistview_header_hint_loading);
                break;
            default:
        }

        mState = state;
    }

    public void setVisiableHeight(int height) {
        // Negative heights are clamped to 0, which fully hides the header.
        if (height < 0)
            height = 0;
        LayoutParams lp = (LayoutParams) mContainer.getLayoutParams();
        lp.height = height;
        mContainer.setLayoutParams(lp);
    }

    private void updatemArrowImageView(int height) {
        // Splits the recorded content height into twelve equal bands. With a content height of
        // 120, itemHeight is 10, so a height of 25 falls in the third band and shows
        // three_refresh. Heights up to the first band, heights above all twelve, and any height
        // before the content is measured (itemHeight 0) show one_refresh.
        int itemHeight = mHeaderViewHeight / 12;
        if (height > (itemHeight * 1) && (itemHeight != 0)) {
            if (height <= (itemHeight * 2)) {
                mArrowImageView.setImageResource(R.drawable.two_refresh);
            } else if (height <= (itemHeight * 3)) {
                mArrowImageView.setImageResource(R.drawable.three_refresh);
            } else if (height <= (itemHeight * 4)) {
                mArrowImageView.setImageResource(R.drawable.four_refresh);
            } else if (height <= (itemHeight * 5)) {
                mArrowImageView.setImageResource(R.drawable.five_refresh);
            } else if (height <= (itemHeight * 6)) {
                mArrowImageView.setImageResource(R.drawable.six_refresh);
            } else if (height <= (itemHeight * 7)) {
                mArrowImageView.setImageResource(R.drawable.seven_refresh);
            } else if (height <= (itemHeight * 8)) {
                mArrowImageView.setImageResource(R.drawable.eight_refresh);
            } else if (height <= (itemHeight * 9)) {
                mArrowImageView.setImageResource(R.drawable.night_refresh);
            } else if (height <= (itemHeight * 10)) {
                mArrowImageView.setImageResource(R.drawable.ten_refresh);
            } else if (height <= (itemHeight * 11)) {
                mArrowImageView.setImageResource(R.drawable.eleven_refresh);
            } else if (height <= (itemHeight * 12)) {
                mArrowImageView.setImageResource(R.drawable.twelve_refresh);
            } else {
                mArrowImageView.setImageResource(R.drawable.one_refresh);
            }
        } else {
            mArrowImageView.setImageResource(R.drawable.one_refresh);
        }
    }

    public int getVisiableHeight() {
        // Returns the laid-out height, which can lag behind the value last passed to
        // setVisiableHeight until the next layout pass.
        return mContainer.getHeight();
    }
}
