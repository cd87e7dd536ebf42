package com.zenvorio.carlife.vehicles.view;

import android.content.Context;
import android.util.AttributeSet;

import com.zenvorio.carlife.view.ArcProgress;

/**
 * The arc progress of the my-car screens. On the check screens (setIsCheck(true)) the ring is
 * drawn alone, because a text beside it shows the date.
 */
public class ArcProgress_copy extends ArcProgress {

    public ArcProgress_copy(Context context) {
        super(context);
    }

    public ArcProgress_copy(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ArcProgress_copy(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setIsCheck(boolean isCheck) {
        showText = !isCheck;
        invalidate();
    }
}
