/*
 * Subclasses BladeView and passes the three standard constructor forms through. It adds
 * setLetters, which forwards the letter array unchanged, giving the car lists their own type in
 * layouts.
 */
package com.zenvorio.carlife.view;

import android.content.Context;
import android.util.AttributeSet;

import com.zenvorio.carlife.view.listfilter.BladeView;

/**
 * The letter bar of the car brand lists; works as BladeView.
 */
public class CarBladeView extends BladeView {

    public CarBladeView(Context context) {
        super(context);
    }

    public CarBladeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CarBladeView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /** Same as setB. */
    public void setLetters(String[] letters) {
        setB(letters);
    }
}
