/*
 * Holds one coupon's code, name, titles, value, picture, start and end times, and usage link and
 * description, all as strings.
 */
package com.zenvorio.carlife.object;

public class CouponDetail {
	public String cCode;
	public String cBoonBagPic;
	public String cName;
	public String cTitle;
	public String cValue;
	public String cDuedateType;
	public String cSubtitle;
	public String cStartTime;
	public String cId;
	public String cEndTime;
	public String cUesdUrl;
	public String cUsedDesc;
}
