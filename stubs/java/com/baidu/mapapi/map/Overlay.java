// Stand-in for the Baidu Map SDK's Overlay: something drawn on a BaiduMap, with its extra data.
package com.baidu.mapapi.map;

import android.os.Bundle;

public abstract class Overlay {

	BaiduMap map;
	int zIndex;
	Bundle extraInfo;

	public Bundle getExtraInfo() {
		return extraInfo;
	}

	public void setExtraInfo(Bundle extraInfo) {
		this.extraInfo = extraInfo;
	}

	/** Takes this overlay off its map. */
	public void remove() {
		if (map != null) {
			map.removeOverlay(this);
		}
	}
}
