package com.zenvorio.carlife.gson;

/**
 * Gson target. Field names must equal the JSON keys, and bl_sort arrives as text, so parse it
 * before sorting by number.
 */
public class BuycarLoadBean {
    public String id;//ID
    public String bl_sort;// 排序;
    public String bl_title;// 标题
    public String bl_title_color;// 标题颜色
    public String bl_describe_color;// 描述颜色
    public String bl_describe;// 描述;
    public String bl_img_url;// 图片地址
    public String bl_link_url;// 链接地址
}
