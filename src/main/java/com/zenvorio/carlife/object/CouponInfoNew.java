/*
 * Serializable coupon record whose private fields are read and written only through getter and
 * setter pairs, each of which just returns or assigns its field. Value, state, type and URL type
 * are ints; the rest are strings. One start-time field stays public and is used directly.
 */
package com.zenvorio.carlife.object;

import java.io.Serializable;

public class CouponInfoNew implements Serializable{
	/**
	 * Fixed version ID; changing it breaks deserializing instances written with the old one.
	 */
	private static final long serialVersionUID = 3363882202279136425L;
	private int mId;
	private String mCouponId;
	private String mName;
	private String mImgURL;
	/**
	 * Stored as an int, so a fractional amount cannot be held; an unset value reads as 0.
	 */
	private int mValue;
	/**
	 * An int with no range check; it reads as 0 until set.
	 */
	private int mState;
	private String mEndTime;
	private String mFunction;
	private int mType;
	private int mUrlType;
	private String mUrl;
	private String cCode;
	/**
	 * Public and with no accessor pair, unlike the private fields above, so it is read and written
	 * directly.
	 */
	public String c_start_time;
	
	/**
	 * None of these accessors check for null or convert values; a field never set returns null or
	 * 0.
	 */
	public int getmId() {
		return mId;
	}
	public void setmId(int mId) {
		this.mId = mId;
	}
	public String getmCouponId() {
		return mCouponId;
	}
	public void setmCouponId(String mCouponId) {
		this.mCouponId = mCouponId;
	}
	public String getmName() {
		return mName;
	}
	public void setmName(String mName) {
		this.mName = mName;
	}
	public String getmImgURL() {
		return mImgURL;
	}
	public void setmImgURL(String mImgURL) {
		this.mImgURL = mImgURL;
	}
	public int getmValue() {
		return mValue;
	}
	public void setmValue(int mValue) {
		this.mValue = mValue;
	}
	public int getmState() {
		return mState;
	}
	public void setmState(int mState) {
		this.mState = mState;
	}
	public String getmEndTime() {
		return mEndTime;
	}
	public void setmEndTime(String mEndTime) {
		this.mEndTime = mEndTime;
	}
	public String getmFunction() {
		return mFunction;
	}
	public void setmFunction(String mFunction) {
		this.mFunction = mFunction;
	}
	public int getmType() {
		return mType;
	}
	public void setmType(int mType) {
		this.mType = mType;
	}
	public int getmUrlType() {
		return mUrlType;
	}
	public void setmUrlType(int mUrlType) {
		this.mUrlType = mUrlType;
	}
	public String getmUrl() {
		return mUrl;
	}
	public void setmUrl(String mUrl) {
		this.mUrl = mUrl;
	}
	public String getcCode() {
		return cCode;
	}
	public void setcCode(String cCode) {
		this.cCode = cCode;
	}
}
