package com.zenvorio.carlife.Fm;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The one-line ticker of the violation guarantee screen; works as BaseAutoScrollUpTextView.
 */
public abstract class IllegalAutoScrollUpTextView<T> extends BaseAutoScrollUpTextView<T> {

    public IllegalAutoScrollUpTextView(Context context) {
        super(context);
    }

    public IllegalAutoScrollUpTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public IllegalAutoScrollUpTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
