/*
 * Pairs a time string with a price string; no parsing is done here.
 */
package com.zenvorio.carlife.object;

public class DrivingInfoItem {
	//班车单个车次的时间和价格
	public String Time;
	public String Price;
}
