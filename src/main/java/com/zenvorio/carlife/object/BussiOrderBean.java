/*
 * Holds one order record's number, status, add time and two fee fields, all as strings.
 */
package com.zenvorio.carlife.object;

public class BussiOrderBean {

	public String StatuType;//订单状态
	public String ID;
	public String AddTime;
	public String AdditionalFee;
	public String OrderNo;
	public String UseFee;
}
