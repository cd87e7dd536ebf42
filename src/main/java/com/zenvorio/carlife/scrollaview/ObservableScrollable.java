/*
 * Lets a scrollable view accept a callback that receives its scroll changes.
 */
package com.zenvorio.carlife.scrollaview;

/**
 * Observable Scrollable Contract
 */
public interface ObservableScrollable {
    void setOnScrollChangedCallback(OnScrollChangedCallback onScrollChangedCallback);
}
