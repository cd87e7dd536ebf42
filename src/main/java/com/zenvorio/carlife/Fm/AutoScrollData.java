/*
 * Generic callback that turns an item of type T into the text to display.
 */
package com.zenvorio.carlife.Fm;

public interface AutoScrollData<T> {
    String getTextInfo(T t);
}
