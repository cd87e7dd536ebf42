package com.zenvorio.carlife.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class SencondHandCarView extends LinearLayout {

    public SencondHandCarView(Context context) {
        super(context);
    }

    public SencondHandCarView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
