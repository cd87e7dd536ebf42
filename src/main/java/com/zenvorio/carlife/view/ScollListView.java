package com.zenvorio.carlife.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

public class ScollListView extends ListView {

    public ScollListView(Context context) {
        super(context);
    }

    public ScollListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
