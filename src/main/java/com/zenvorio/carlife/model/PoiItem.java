/*
 * Unlike the other models this class is not Serializable; it holds the map SDK's PoiInfo, an int
 * distance and an Android Bundle.
 */
package com.zenvorio.carlife.model;

import android.os.Bundle;

import com.baidu.mapapi.search.core.PoiInfo;

/**
 * A place found on the map screen, its distance in metres from the user, and the extras its
 * detail screen is opened with.
 */
public class PoiItem {
    public PoiInfo poiInfo;
    public int distance;
    public Bundle extras;
}
