package com.zenvorio.carlife.huanxinkefu.widget.photoview;

import android.annotation.TargetApi;
import android.view.View;

/**
 * the class for sdk 16 higher, which use the new method in android sdk
 */
@TargetApi(16)
public class SDK16 {
    /**
     * Only call this on API 16 or higher; the runnable runs on the next animation frame.
     */
    public static void postOnAnimation(View view, Runnable animator) {
        view.postOnAnimation(animator);
    }
}
