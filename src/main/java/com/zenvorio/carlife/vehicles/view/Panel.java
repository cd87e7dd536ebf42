/*
 * Builds a vertical drawer from two of its own children. After inflation it finds the handle and
 * the content, makes a tap on the handle call setOpen, and hides the content unless the panel is
 * already open. setOpen flips mOpen at once. It then either shows or hides the content directly,
 * or slides it vertically over its height and sets the final visibility when the slide ends.
 * postProcess reports the new state to the listener on both paths, reading mOpen at that moment.
 * The panel starts closed.
 */
package com.zenvorio.carlife.vehicles.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Interpolator;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;

import com.zenvorio.carlife.R;

/**
 * A sliding drawer: a handle that stays visible and a content view that opens and closes below
 * it. A tap on the handle toggles it; the listener is told after the panel has opened or closed.
 * The handle and content are the children named by the handle and content attributes (else the
 * first and the second child).
 */
public class Panel extends LinearLayout {

    /** Told when the panel has closed or opened. */
    public interface OnPanelListener {
        void onPanelClosed(Panel panel);

        void onPanelOpened(Panel panel);
    }

    private int mHandleId;
    private int mContentId;
    /**
     * Length of the slide in milliseconds; 750 unless the layout sets the duration attribute.
     */
    private int mDuration = 750;
    private View mHandle;
    private View mContent;
    /**
     * Flipped at the start of setOpen, before any slide runs, so isOpen and the next tap see the
     * target state rather than the one on screen.
     */
    private boolean mOpen = false;
    private Interpolator mInterpolator;
    private OnPanelListener mPanelListener;

    public Panel(Context context) {
        super(context);
        setOrientation(VERTICAL);
    }

    public Panel(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.Panel);
        mDuration = a.getInteger(R.styleable.Panel_animationDuration, 750);
        // A resource id of 0 means the attribute is absent; onFinishInflate then falls back to
        // child order.
        mHandleId = a.getResourceId(R.styleable.Panel_handle, 0);
        mContentId = a.getResourceId(R.styleable.Panel_content, 0);
        a.recycle();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Runs after the children are inflated, so findViewById and getChildAt can see them. With
        // neither ids nor children, both views stay null and the panel only tracks its state.
        mHandle = mHandleId != 0 ? findViewById(mHandleId) : (getChildCount() > 0 ? getChildAt(0) : null);
        mContent = mContentId != 0 ? findViewById(mContentId) : (getChildCount() > 1 ? getChildAt(1) : null);
        if (mHandle != null) {
            mHandle.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The state always differs here, so setOpen always acts and its return value
                    // can be ignored.
                    setOpen(!mOpen, true);
                }
            });
        }
        if (mContent != null) {
            // mOpen is false unless setOpen ran before inflation finished, so the content normally
            // starts hidden.
            mContent.setVisibility(mOpen ? VISIBLE : GONE);
        }
    }

    public void setOnPanelListener(OnPanelListener listener) {
        mPanelListener = listener;
    }

    public void setInterpolator(Interpolator interpolator) {
        mInterpolator = interpolator;
    }

    public View getHandle() {
        return mHandle;
    }

    public View getContent() {
        return mContent;
    }

    public boolean isOpen() {
        return mOpen;
    }

    /**
     * Opens or closes the panel, sliding when animate is true. Returns false, and does nothing,
     * when the panel is already in that state.
     */
    public boolean setOpen(boolean open, boolean animate) {
        if (mOpen == open) {
            return false;
        }
        mOpen = open;
        // With no content there is nothing to move, but the listener still hears of the change.
        if (mContent == null) {
            postProcess();
            return true;
        }
        // Goes straight to the end state when animation is off, or when closing content that has
        // never been laid out (height 0), since there would be no distance to slide.
        if (!animate || mContent.getHeight() == 0 && !open) {
            mContent.setVisibility(open ? VISIBLE : GONE);
            postProcess();
            return true;
        }
        // The content must be visible for the opening slide to be seen, and for the closing slide
        // to play before the content is hidden.
        mContent.setVisibility(VISIBLE);
        // Content that is not yet measured, as on a first open from GONE, reports height 0, so the
        // panel's own height is used as the distance. Example: content 300 px tall opens from an
        // offset of 300 back to 0, and closes from 0 to 300.
        int height = mContent.getHeight() > 0 ? mContent.getHeight() : getHeight();
        TranslateAnimation animation = open
                ? new TranslateAnimation(0, 0, height, 0)
                : new TranslateAnimation(0, 0, 0, height);
        animation.setDuration(mDuration);
        if (mInterpolator != null) {
            animation.setInterpolator(mInterpolator);
        }
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                mContent.clearAnimation();
                // Reads mOpen at the end instead of the value captured at the start, so the final
                // visibility matches the latest request.
                mContent.setVisibility(mOpen ? VISIBLE : GONE);
                postProcess();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        mContent.startAnimation(animation);
        return true;
    }

    /**
     * Called once per real state change, either at once or from the end of the slide.
     */
    private void postProcess() {
        if (mPanelListener == null) {
            return;
        }
        if (mOpen) {
            mPanelListener.onPanelOpened(this);
        } else {
            mPanelListener.onPanelClosed(this);
        }
    }
}
