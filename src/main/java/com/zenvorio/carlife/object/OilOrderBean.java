package com.zenvorio.carlife.object;

public class OilOrderBean {
	
	
	public String orderID;  //订单ID
	public String createDate;
	public String cardNum; //加油卡号
	 
	public int topUpValue; //充值的金额
	/**
	 * type holds the status code as a string; compare it with equals.
	 */
	public String type;  //4-"充值中" 5"-充值成功" 6-"充值失败"
	public String orderStatus; //订单状态
	public boolean isDeleted; //显示或隐藏
	public String oilCompany; //中国石油  中国石化
	
	
	
	

}
