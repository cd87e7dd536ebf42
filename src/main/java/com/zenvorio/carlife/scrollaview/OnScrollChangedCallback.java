/*
 * Callback that an observable scrollable view reports scroll changes to, as two ints.
 */
package com.zenvorio.carlife.scrollaview;

public interface OnScrollChangedCallback {
    public void onScroll(int l, int t);
}
