package com.zenvorio.carlife.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class JustifyTextView extends TextView {

    public JustifyTextView(Context context) {
        super(context);
    }

    public JustifyTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
