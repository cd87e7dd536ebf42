package com.zenvorio.carlife.gson;

/**
 * Field names must match the JSON keys. The prices are Strings, so parse them before any
 * arithmetic.
 */
public class CarInfAppraisementBean {
    public String status;//查询json 状态（ordered：已下单、complete：完成）
    public String dealer_price; // 车价 商家收购价
    public String dealer_buy_price; // 商家买入价格
    public String individual_price; // 个人收购价
}
