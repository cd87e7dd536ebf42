package com.zenvorio.carlife.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class MyRingWave extends View {

    public MyRingWave(Context context) {
        super(context);
    }

    public MyRingWave(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
