/*
 * Holds one order as public fields: car number, coupon, totals, user, status, payment, postal
 * recipient details, and the IllegalOrderManagerBean2 entries in OrderDetails. Amounts mix int,
 * double and String types, so each must be read with its own type.
 */
package com.zenvorio.carlife.gson;

import java.util.List;

public class IllegalOrderManagerBean1 {
    public String CarNumber;
    public int completed;
    public int couponId;
    public int couponValue;
    public String orderId;
    public int  ChexingyOrderTotal;
    public int ChexingypreOrderTotal;
    public double ChebianlpreOrderTotal;
    public String UserName;
    public String OrderStatus;
    public String PayType;
    public String Amount;
    public String CreateTime;
    public String IsPost;
    public String RecordsCount;
    public String  PostReceiveName ;
    public String PostReceivePhone;
    public String PostReceiveAddress;
    public List<IllegalOrderManagerBean2> OrderDetails;  // [ {  json  },{  json  }]
}
