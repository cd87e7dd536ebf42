/*
 * Specializes the generic auto-scrolling text view for plain string items. It supplies two hooks
 * to the base class: the text of an item is the string itself, and the advertisement height is a
 * fixed 20.
 */
package com.zenvorio.carlife.Fm;

import android.content.Context;
import android.util.AttributeSet;

public class IllegalActivityScrollUpAdvertisementView extends IllegalAutoScrollUpTextView<String> {

    public IllegalActivityScrollUpAdvertisementView(Context context, AttributeSet attrs,
            int defStyle) {
        super(context, attrs, defStyle);
    }

    public IllegalActivityScrollUpAdvertisementView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public IllegalActivityScrollUpAdvertisementView(Context context) {
        super(context);
    }

    /**
     * Items are already strings, so the display text is the item unchanged.
     */
    @Override
    public String getTextInfo(String k) {
        return k;
    }

    @Override
    protected int getAdertisementHeight() {
        return 20;
    }

}
