/*
 * Holds one order's details as Strings. order_status, isComment and type carry coded text values,
 * noted beside each field, which are compared as strings rather than numbers.
 */
package com.zenvorio.carlife.gson;

public class DrivingOrderInfo {
    public String driverName;
    public String driverCode;
    public String order_status;//Pending待完成,Ordered以有订单,Completed完成
    public String token;
    public String cost;
    public String isComment;//1是已点评过,0是未点评过
    public String startTime;
    public String companyName;
    public String type;//1是预约订单,2是即时订单
    public String startPoint;
    public String r_id;


}
