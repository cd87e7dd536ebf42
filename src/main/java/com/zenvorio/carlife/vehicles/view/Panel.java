package com.zenvorio.carlife.vehicles.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class Panel extends LinearLayout {

    public Panel(Context context) {
        super(context);
    }

    public Panel(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
