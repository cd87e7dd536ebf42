/*
 * Holds one record as public fields: product, points, quantity, recipient contact and address,
 * user id, order id, time and state.
 */
package com.zenvorio.carlife.gson;

public class DuiHuanInfo {
    /*积分兑换记录*/
    public  int id;
    public int productId;
    public String productName;
    public String productImg;
    public int  Integral;
    public int Num;
    public String Consignee;
    public String phone;
    public String address;
    public int userid;
    public  String orderId;
    public String addtime;
    public int state;
    public String statestr;
}
