package com.zenvorio.carlife.scrollaview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;

public class ObsevableHorizontalScrollView extends HorizontalScrollView {

    public ObsevableHorizontalScrollView(Context context) {
        super(context);
    }

    public ObsevableHorizontalScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
