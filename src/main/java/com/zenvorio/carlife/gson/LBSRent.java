/*
 * Describes one rental store entry as strings: its partner, image, rating, distance, coupon flag,
 * car count, price and coordinates. The fields are public and also have getters and setters. Only
 * getC_original_store_id alters data, turning null into the empty string and storing it. The class
 * is Serializable, and toString prints every field with its value in quotes.
 */
package com.zenvorio.carlife.gson;

import java.io.Serializable;

/**
 * All twelve fields are Strings, which are themselves Serializable, so the default serialization
 * form covers the whole object.
 */
public class LBSRent implements Serializable {

	public String c_original_store_id; 		//原始门店ID
	public String c_cooperator_id; 	//合作商ID
	public String c_cooperator_name; 	//合作商名称
	public String c_image; 	//门店形象图
	public String c_store_name; 	//门店
	public String c_average_score; 	//平均评分
	public String c_distance; 				//距离
	public String c_isusercoupon; 		//有优惠券 1是  0不是
	public String c_carcount; 		//汽车总数
	public String c_price; 		//均价
	public String c_longitude; 		//经度
	public String c_latitude; 		//纬度
	
	/**
	 * Replaces a null id with the empty string and writes it back, so after the first call the
	 * field itself is no longer null; the other getters return null untouched.
	 */
	public String getC_original_store_id() {
		if (c_original_store_id == null) c_original_store_id = "";
		return c_original_store_id;
	}
	public void setC_original_store_id(String c_original_store_id) {
		this.c_original_store_id = c_original_store_id;
	}
	public String getC_cooperator_id() {
		return c_cooperator_id;
	}
	public void setC_cooperator_id(String c_cooperator_id) {
		this.c_cooperator_id = c_cooperator_id;
	}
	public String getC_cooperator_name() {
		return c_cooperator_name;
	}
	public void setC_cooperator_name(String c_cooperator_name) {
		this.c_cooperator_name = c_cooperator_name;
	}
	public String getC_image() {
		return c_image;
	}
	public void setC_image(String c_image) {
		this.c_image = c_image;
	}
	public String getC_store_name() {
		return c_store_name;
	}
	public void setC_store_name(String c_store_name) {
		this.c_store_name = c_store_name;
	}
	public String getC_average_score() {
		return c_average_score;
	}
	public void setC_average_score(String c_average_score) {
		this.c_average_score = c_average_score;
	}
	public String getC_distance() {
		return c_distance;
	}
	public void setC_distance(String c_distance) {
		this.c_distance = c_distance;
	}
	public String getC_isusercoupon() {
		return c_isusercoupon;
	}
	public void setC_isusercoupon(String c_isusercoupon) {
		this.c_isusercoupon = c_isusercoupon;
	}
	public String getC_carcount() {
		return c_carcount;
	}
	public void setC_carcount(String c_carcount) {
		this.c_carcount = c_carcount;
	}
	public String getC_price() {
		return c_price;
	}
	public void setC_price(String c_price) {
		this.c_price = c_price;
	}
	public String getC_longitude() {
		return c_longitude;
	}
	public void setC_longitude(String c_longitude) {
		this.c_longitude = c_longitude;
	}
	public String getC_latitude() {
		return c_latitude;
	}
	public void setC_latitude(String c_latitude) {
		this.c_latitude = c_latitude;
	}
	@Override
	public String toString() {
		// Fields are read directly, not through the getters. A null id therefore prints as 'null'
		// in quotes until getC_original_store_id has run, after which it prints as ''. For
		// example, a fresh instance prints c_original_store_id='null'.
		return "LBSRent{c_original_store_id='" + c_original_store_id
				+ "', c_cooperator_id='" + c_cooperator_id
				+ "', c_cooperator_name='" + c_cooperator_name + "', c_image='"
				+ c_image + "', c_store_name='" + c_store_name
				+ "', c_average_score='" + c_average_score + "', c_distance='"
				+ c_distance + "', c_isusercoupon='" + c_isusercoupon
				+ "', c_carcount='" + c_carcount + "', c_price='" + c_price
				+ "', c_longitude='" + c_longitude + "', c_latitude='" + c_latitude
				+ "'}";
	}
	
}
