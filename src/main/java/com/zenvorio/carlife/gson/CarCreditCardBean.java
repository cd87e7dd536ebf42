package com.zenvorio.carlife.gson;

/**
 * id and cc_sort are ints, so a missing key reads as 0 and a non-integer value makes parsing fail.
 */
public class CarCreditCardBean {
    public int id;
    public int cc_sort; //排序
    public String cc_creditcard_frontimg_url;// 图片url
    public String cc_link_url;// 链接地址

    public String cc_creditcard_name; //专属服务名称
    public String cc_creditcard_privilege; //专属服务
    public String cc_creditcard_grade; //航空等级
    public String cc_creditcard_feature; //专属服务特点
    public String cc_issuing_bank; // 发卡银行
    public String cc_cardgrade_annualfee; //卡片等级  年费
}
