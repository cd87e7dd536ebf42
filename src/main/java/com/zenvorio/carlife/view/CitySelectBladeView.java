/*
 * A BladeView subclass that only passes the three constructor forms through, giving the city
 * pickers their own type in layouts.
 */
package com.zenvorio.carlife.view;

import android.content.Context;
import android.util.AttributeSet;

import com.zenvorio.carlife.view.listfilter.BladeView;

/**
 * The letter bar of the city pickers; works as BladeView.
 */
public class CitySelectBladeView extends BladeView {

    public CitySelectBladeView(Context context) {
        super(context);
    }

    public CitySelectBladeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CitySelectBladeView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
