package com.zenvorio.carlife.gson;

/**
 * 理财
 */
public class ManageMoneyBean {
    /**
     * Every value is a String, including the yield and mm_sort. Parse mm_sort before ordering by
     * number.
     */
    public String id;
    public String mm_sort;//排序
    public String mm_company_name;//公司名称
    public String mm_expected_yield;//预期收益率
    public String mm_product_name;//产品名称
    public String mm_product_deadline;// 产品期限
    public String mm_product_type;//产品类型
    public String mm_link_url;//链接
}
