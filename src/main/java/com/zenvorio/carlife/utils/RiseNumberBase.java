/*
 * Contract for an animated number view: set the number and duration through chained calls, then
 * start; setOnEnd takes an EndListener.
 */
package com.zenvorio.carlife.utils;

import com.zenvorio.carlife.view.RiseNumberTextView;

public interface RiseNumberBase {
    RiseNumberTextView withNumber(float number);
    RiseNumberTextView withNumber(int number);

    RiseNumberTextView setDuration(long duration);

    void start();

    void setOnEnd(RiseNumberTextView.EndListener callback);
}
