package com.zenvorio.carlife.gson;

/**
 * Short form of an order, with public fields and no getters. RentOrderDetail repeats these ids and
 * adds fees, stores and car details. Amount and status are strings.
 */
public class RentOrder {

	public String c_order_id;        	//系统订单ID
	public String c_cooperator_order_id; 	//合作商订单ID
	public String c_user_id;              //用户Id
	public String c_cooperator_id;      //合作商id
	public String c_rent_pickup_time;      //取车时间
	public String c_rent_return_time;      //还车时间
	public String c_rent_pickup_store_id;     //取车门店ID
	public String c_rent_pickup_store;    //取车门店
	public String c_rent_return_store;    //还车门店
	public String c_rent_model_type;    //汽车名称
	public String c_rent_model_type_img;    //  汽车图片
	public String c_rent_model_id;      // 订单汽车型号id
	
	public String c_payment_amount;      //  支付金额
	public String c_order_status;      //  待取车/使用中/待结算/结算中/已结清/已取消
    
}
