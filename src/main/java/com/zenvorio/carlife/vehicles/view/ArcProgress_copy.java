/*
 * Extends ArcProgress so that text given through setSuffixText is stored here and returned as the
 * middle text, while the parent's own suffix stays null. setIsCheck turns the parent's showText
 * flag off on the check screens.
 */
package com.zenvorio.carlife.vehicles.view;

import android.content.Context;
import android.util.AttributeSet;

import com.zenvorio.carlife.view.ArcProgress;

/**
 * The arc progress of the my-car screens. They count the progress up only to fill the ring; the
 * middle shows the figure a screen sets as the suffix text (the maintenance count and cost), alone.
 * On the check screens (setIsCheck(true)) the ring is drawn alone, because a text beside it shows
 * the date.
 */
public class ArcProgress_copy extends ArcProgress {

    private String figure = "";

    public ArcProgress_copy(Context context) {
        super(context);
        // This calls the parent's setter directly and bypasses the override below, so the parent's
        // suffix is cleared and figure keeps its initial empty text.
        super.setSuffixText(null);
    }

    public ArcProgress_copy(Context context, AttributeSet attrs) {
        super(context, attrs);
        super.setSuffixText(null);
    }

    public ArcProgress_copy(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        super.setSuffixText(null);
    }

    @Override
    public void setSuffixText(String suffixText) {
        figure = suffixText;
        invalidate();
    }

    @Override
    protected String middleText() {
        return figure;
    }

    public void setIsCheck(boolean isCheck) {
        showText = !isCheck;
        invalidate();
    }
}
