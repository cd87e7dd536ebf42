/*
 * Public-field form of a coupon, where useState, value and urlType are ints and endTime stays as
 * text. CouponInfo holds the same fields behind accessors and adds a validity check.
 */
package com.zenvorio.carlife.model;

import java.io.Serializable;

/**
 * A coupon of the user (c_* fields of the coupon list).
 */
public class Coupon implements Serializable {
    public int id;
    public String couponId;
    public String name;
    public int type;
    public String imageUrl;
    public String endTime;
    public String range;
    public int useState;
    public int value;
    public int urlType;
    public String url;
    public String code;
}
