/*
 * Holds one coupon's ID, name, restriction, image, end time, value and group, all kept as strings.
 */
package com.zenvorio.carlife.object;

public class OilsCouponInfo
{
	public String coupon_id;
	public String     name;
	public String use_restriction;
	public String        img;
	public String endtime;
	public String  value;
	public String couponGroup;
}
