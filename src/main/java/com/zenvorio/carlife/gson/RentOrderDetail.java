/*
 * Holds the details of one rental order as private String fields behind getters and setters: the
 * parties, passenger, status, pickup and return stores and cities, car model, fees and payment,
 * timestamps and coordinates. Most accessors pass values through unchanged.
 * getC_rent_model_type_img and getC_seat_count swap a missing value for a default and write that
 * default back into the field, so the first read changes the object. getC_engine_gear builds its
 * text from the gear field and getC_seat_count, so reading the gear also normalizes the seat
 * count.
 */
package com.zenvorio.carlife.gson;

/**
 * Shares many field names with RentOrder but keeps them private. Callers must therefore go through
 * the accessors, which is where the defaults in the getters below apply.
 */
public class RentOrderDetail {

	private String c_rent_desc_url;        	// 详情描述文字URL
	private String c_logo;        	//  供应商logo
	/**
	 * Kept apart from c_order_id; nothing in this class derives either one from the other or
	 * checks that they match.
	 */
	private String c_system_order_id;        
	private String c_order_id;        	//系统订单ID
	private String c_cooperator_order_id; 	//合作商订单ID
	private String c_user_id;              //用户Id
	private String c_cooperator_id;      //合作商id
	private String c_cooperator_name;      //合作商名称
	private String c_passenger_name;         //乘客姓名
	private String c_passenger_phone;      //乘客电话
	private String c_submit_status;       //来源丶提交丶普通  0	丶 	   1   2
	/**
	 * Status is held as free text; this class neither limits it to the listed values nor enforces
	 * any order of changes between them.
	 */
	private String c_order_status;       //待取车/使用中/待结算/结算中/已结清/已取消
	private String c_rent_pickup_time;      //取车时间
	private String c_rent_return_time;      //还车时间
	private String c_rent_pickup_store_id;     //取车门店ID
	private String c_rent_pickup_store;    //取车门店
	private String c_rent_pickup_city;        //取车城市
	private String c_store_phone;        //取车门店电话
	/**
	 * The return store and city are set independently of the pickup ones, and nothing here
	 * requires them to match or differ or ties them to c_diffcity_charge.
	 */
	private String c_rent_return_store_id;  //还车门店ID
	private String c_rent_return_city;    //还车城市
	private String c_rent_return_store;    //还车门店
	private String c_rent_model_type;    //汽车名称
	private String c_rent_model_id;      // 订单汽车型号id
	private String c_rent_model_type_img;    //  汽车图片
	
	/**
	 * Fee fields are kept as text exactly as set. The class does no arithmetic on them and does
	 * not check that c_total_fee matches the separate charges or that c_payment_amount reflects
	 * the coupon value.
	 */
	private String c_total_fee;          //总金额
	private String c_rent_charge;     // 租金
	private String c_insurance_charge;   //保险费
	private String c_service_charge;   //服务费
	private String c_diffcity_charge;   //异地还车费
	private String c_pre_auth_charge; //预授权费
	private String c_payment_amount; //支付金额
	private String c_user_couponid;   //用户优惠券Id
	private String c_conpon_value;   //用户优惠券值
	private String c_payment_type;   //支付类型
	
	/**
	 * Timestamps are plain text with no parsing, so their format and the order of create and
	 * update time rest with whoever sets them.
	 */
	private String c_create_time;   //创建时间
	private String c_update_time;   //更新时间
	
	private String c_engine_gear;   //变速箱
	
	/**
	 * May be null when set directly, but getC_seat_count never returns null; the raw field is read
	 * only inside that getter and its setter.
	 */
	private String c_seat_count; //座位数
	private String c_carlife_phone;
	
	/**
	 * Coordinates are text like the rest, so any numeric use needs parsing by the caller.
	 */
	private String c_longitude;   //经度
	private String c_latitude;   //纬度
	
	public String getC_system_order_id() {
		return c_system_order_id;
	}

	public void setC_system_order_id(String c_system_order_id) {
		this.c_system_order_id = c_system_order_id;
	}

	public String getC_logo() {
		return c_logo;
	}

	public void setC_logo(String c_logo) {
		this.c_logo = c_logo;
	}

	public String getC_order_id() {
		return c_order_id;
	}

	public void setC_order_id(String c_order_id) {
		this.c_order_id = c_order_id;
	}

	public String getC_cooperator_order_id() {
		return c_cooperator_order_id;
	}

	public void setC_cooperator_order_id(String c_cooperator_order_id) {
		this.c_cooperator_order_id = c_cooperator_order_id;
	}

	public String getC_user_id() {
		return c_user_id;
	}

	public void setC_user_id(String c_user_id) {
		this.c_user_id = c_user_id;
	}

	public String getC_cooperator_id() {
		return c_cooperator_id;
	}

	public void setC_cooperator_id(String c_cooperator_id) {
		this.c_cooperator_id = c_cooperator_id;
	}

	public String getC_passenger_name() {
		return c_passenger_name;
	}

	public void setC_passenger_name(String c_passenger_name) {
		this.c_passenger_name = c_passenger_name;
	}

	public String getC_passenger_phone() {
		return c_passenger_phone;
	}

	public void setC_passenger_phone(String c_passenger_phone) {
		this.c_passenger_phone = c_passenger_phone;
	}

	public String getC_submit_status() {
		return c_submit_status;
	}

	public void setC_submit_status(String c_submit_status) {
		this.c_submit_status = c_submit_status;
	}

	public String getC_order_status() {
		return c_order_status;
	}

	public void setC_order_status(String c_order_status) {
		this.c_order_status = c_order_status;
	}

	public String getC_rent_pickup_time() {
		return c_rent_pickup_time;
	}

	public void setC_rent_pickup_time(String c_rent_pickup_time) {
		this.c_rent_pickup_time = c_rent_pickup_time;
	}

	public String getC_rent_return_time() {
		return c_rent_return_time;
	}

	public void setC_rent_return_time(String c_rent_return_time) {
		this.c_rent_return_time = c_rent_return_time;
	}

	public String getC_rent_pickup_store_id() {
		return c_rent_pickup_store_id;
	}

	public void setC_rent_pickup_store_id(String c_rent_pickup_store_id) {
		this.c_rent_pickup_store_id = c_rent_pickup_store_id;
	}

	public String getC_rent_pickup_store() {
		return c_rent_pickup_store;
	}

	public void setC_rent_pickup_store(String c_rent_pickup_store) {
		this.c_rent_pickup_store = c_rent_pickup_store;
	}

	public String getC_rent_pickup_city() {
		return c_rent_pickup_city;
	}

	public void setC_rent_pickup_city(String c_rent_pickup_city) {
		this.c_rent_pickup_city = c_rent_pickup_city;
	}

	public String getC_store_phone() {
		return c_store_phone;
	}

	public void setC_store_phone(String c_store_phone) {
		this.c_store_phone = c_store_phone;
	}

	public String getC_rent_return_store_id() {
		return c_rent_return_store_id;
	}

	public void setC_rent_return_store_id(String c_rent_return_store_id) {
		this.c_rent_return_store_id = c_rent_return_store_id;
	}

	public String getC_rent_return_city() {
		return c_rent_return_city;
	}

	public void setC_rent_return_city(String c_rent_return_city) {
		this.c_rent_return_city = c_rent_return_city;
	}

	public String getC_rent_return_store() {
		return c_rent_return_store;
	}

	public void setC_rent_return_store(String c_rent_return_store) {
		this.c_rent_return_store = c_rent_return_store;
	}

	public String getC_rent_model_type() {
		return c_rent_model_type;
	}

	public void setC_rent_model_type(String c_rent_model_type) {
		this.c_rent_model_type = c_rent_model_type;
	}

	public String getC_rent_model_id() {
		return c_rent_model_id;
	}

	public void setC_rent_model_id(String c_rent_model_id) {
		this.c_rent_model_id = c_rent_model_id;
	}


	/**
	 * Null and empty text both count as missing and are replaced by a fixed default image address,
	 * which is then stored in the field. A later setter call with null or empty text is replaced
	 * again on the next read, so this getter never returns null or empty text.
	 */
	public String getC_rent_model_type_img() {
		if (c_rent_model_type_img == null || c_rent_model_type_img.length() <= 0)
		c_rent_model_type_img = "http://images.example/uploadimage/CarTypeImage/default.png";
		return c_rent_model_type_img;
	}

	public void setC_rent_model_type_img(String c_rent_model_type_img) {
		this.c_rent_model_type_img = c_rent_model_type_img;
	}

	public String getC_total_fee() {
		return c_total_fee;
	}

	public void setC_total_fee(String c_total_fee) {
		this.c_total_fee = c_total_fee;
	}

	public String getC_rent_charge() {
		return c_rent_charge;
	}

	public void setC_rent_charge(String c_rent_charge) {
		this.c_rent_charge = c_rent_charge;
	}

	public String getC_insurance_charge() {
		return c_insurance_charge;
	}

	public void setC_insurance_charge(String c_insurance_charge) {
		this.c_insurance_charge = c_insurance_charge;
	}

	public String getC_service_charge() {
		return c_service_charge;
	}

	public void setC_service_charge(String c_service_charge) {
		this.c_service_charge = c_service_charge;
	}

	public String getC_diffcity_charge() {
		return c_diffcity_charge;
	}

	public void setC_diffcity_charge(String c_diffcity_charge) {
		this.c_diffcity_charge = c_diffcity_charge;
	}

	public String getC_pre_auth_charge() {
		return c_pre_auth_charge;
	}

	public void setC_pre_auth_charge(String c_pre_auth_charge) {
		this.c_pre_auth_charge = c_pre_auth_charge;
	}

	public String getC_payment_amount() {
		return c_payment_amount;
	}

	public void setC_payment_amount(String c_payment_amount) {
		this.c_payment_amount = c_payment_amount;
	}

	public String getC_user_couponid() {
		return c_user_couponid;
	}

	public void setC_user_couponid(String c_user_couponid) {
		this.c_user_couponid = c_user_couponid;
	}

	public String getC_conpon_value() {
		return c_conpon_value;
	}

	public void setC_conpon_value(String c_conpon_value) {
		this.c_conpon_value = c_conpon_value;
	}

	public String getC_payment_type() {
		return c_payment_type;
	}

	public void setC_payment_type(String c_payment_type) {
		this.c_payment_type = c_payment_type;
	}

	public String getC_create_time() {
		return c_create_time;
	}

	public void setC_create_time(String c_create_time) {
		this.c_create_time = c_create_time;
	}

	public String getC_update_time() {
		return c_update_time;
	}

	public void setC_update_time(String c_update_time) {
		this.c_update_time = c_update_time;
	}

	public String getC_cooperator_name() {
		return c_cooperator_name;
	}

	public void setC_cooperator_name(String c_cooperator_name) {
		this.c_cooperator_name = c_cooperator_name;
	}

	// the gear text followed by the seat count, e.g. "1.6L自动/5"; a missing part and its slash are left out
	public String getC_engine_gear() {
		
		// Worked cases: gear "1.6L" with seats "5" gives "1.6L/5"; gear "1.6L" with seats null or
		// "" returns "1.6L"; gear null with seats "5" returns "5". When both are null the result
		// is null, because the empty seat count hits the early return with the null gear. The gear
		// is tested only for null, while the seat count is tested by length after its getter has
		// turned null into "" and stored it.
		if (getC_seat_count().length() == 0) return c_engine_gear;
		return c_engine_gear == null ? getC_seat_count() : c_engine_gear +"/"+getC_seat_count();
	}

	public void setC_engine_gear(String c_engine_gear) {
		this.c_engine_gear = c_engine_gear;
	}

	/**
	 * Converts a null field to the empty string and keeps it there, so callers such as
	 * getC_engine_gear can call length() without a null check; a non-null value, even blank text,
	 * is returned as set.
	 */
	public String getC_seat_count() {
		if (c_seat_count ==null) c_seat_count="";
		return c_seat_count;
	}

	public void setC_seat_count(String c_seat_count) {
		this.c_seat_count = c_seat_count;
	}

	public String getC_carlife_phone() {
		return c_carlife_phone;
	}

	public void setC_carlife_phone(String c_carlife_phone) {
		this.c_carlife_phone = c_carlife_phone;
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

	public String getC_rent_desc_url() {
		return c_rent_desc_url;
	}

	public void setC_rent_desc_url(String c_rent_desc_url) {
		this.c_rent_desc_url = c_rent_desc_url;
	}

	/**
	 * Declared after the accessors but behaves like the other plain fields: it starts null, and
	 * its getter returns it as set with no default.
	 */
	private String c_rent_address;

	public String getC_rent_address() {
		return c_rent_address;
	}

	public void setC_rent_address(String c_rent_address) {
		this.c_rent_address = c_rent_address;
	}
	
}
