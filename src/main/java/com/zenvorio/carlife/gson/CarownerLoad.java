package com.zenvorio.carlife.gson;

/**
 * 车主贷款
 */
public class CarownerLoad {

    /**
     * Every field is a String as sent, including the rate, limit and cl_sort. Sorted as text,
     * cl_sort puts "10" before "9".
     */
    public String id;
    public String cl_city;//城市名称
    public String cl_condition; // 车况
    public String cl_company_name;// 公司名称
    public String cl_feature;//特点
    public String cl_limit;//额度
    public String cl_month_pay;//月支付
    public String cl_product_name;//产品名称+
    public String cl_rate;//利率
    public String cl_rate_type;//费率类型
    public String cl_sort;//排序
    public String cl_total_interest;//总利息
    public String cl_url;//链接
}
