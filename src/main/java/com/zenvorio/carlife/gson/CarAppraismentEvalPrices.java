package com.zenvorio.carlife.gson;

/**
 * Appraisal prices for one condition. Every price is a String as sent, so parse before comparing:
 * as text, "9" sorts above "10".
 */
public class CarAppraismentEvalPrices  {

    public String condition;// 车况 excellent非常好 good好

    public String dealer_price;// 商家收购价格
    public String dealer_buy_price;// 商家买入价格
    public String dealer_low_buy_price;// 商家买入底价
    public String dealer_high_sold_price;// 商家卖出高价
    public String dealer_low_sold_price;// 商家卖出底价
    public String individual_price;// 个人收购价格
    public String individual_low_sold_price;// 个人卖出底价

}
