/*
 * Holds a user's ID, names, contacts and portrait; points and coupon count start as "0" rather
 * than null.
 */
package com.zenvorio.carlife.object;

/**
 * 个人信息相关
 */
public class PersonCenterInfo {
	
	public String UserID;
	public String UserPortrait;
	public String UserName;
	public String Phone;
	public String Email;
	public String Integral = "0";
	public String NickName;
	/**优惠券数量**/
	public String CouponNumber = "0";
}
