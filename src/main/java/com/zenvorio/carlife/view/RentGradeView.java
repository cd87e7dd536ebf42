/*
 * Builds five image views in a row once and sets their pictures from a grade. Each star i is full,
 * half or empty depending on how much of the grade lies above i.
 */
package com.zenvorio.carlife.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.zenvorio.carlife.R;

/**
 * Five stars showing a score from 0 to 5 in half steps: full stars, then a half star when the rest
 * is at least 0.5, then empty stars. For example 3.6 shows three full, one half, one empty.
 */
public class RentGradeView extends LinearLayout {
    private final ImageView[] mStars = new ImageView[5];
    private float mGrade;

    public RentGradeView(Context context) {
        super(context);
        initView(context);
    }

    public RentGradeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        setOrientation(HORIZONTAL);
        int margin = (int) (2 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < mStars.length; i++) {
            mStars[i] = new ImageView(context);
            LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            lp.setMargins(0, 0, margin, 0);
            addView(mStars[i], lp);
        }
        // Gives every star its empty picture before any grade is set.
        setGrade(0);
    }

    public float getGrade() {
        return mGrade;
    }

    public void setGrade(float grade) {
        mGrade = grade;
        for (int i = 0; i < mStars.length; i++) {
            // For grade 3.6, star 3 has rest 0.6 and shows half, and star 4 has rest -0.4 and
            // stays empty; grades of 5 or more fill every star, and negative grades fill none.
            float rest = grade - i;
            if (rest >= 1) {
                mStars[i].setImageResource(R.drawable.grade_quan);
            } else if (rest >= 0.5f) {
                mStars[i].setImageResource(R.drawable.grade_ban);
            } else {
                mStars[i].setImageResource(R.drawable.grade_wu);
            }
        }
    }
}
