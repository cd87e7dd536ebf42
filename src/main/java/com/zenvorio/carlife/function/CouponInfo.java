/*
 * A plain holder with package access; its fields are set directly and it has no accessors.
 */
package com.zenvorio.carlife.function;

/**
 * The designated-driver coupon offer: its page, id and whether it is shown (1).
 */
class CouponInfo {
	String url;
	int id;
	int isShow;
}
