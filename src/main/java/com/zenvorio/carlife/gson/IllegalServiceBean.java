/*
 * Holds the text and image addresses for one page: a main image, four minor images, four name and
 * title pairs, and four activity text fields. The numbered items are separate fields, not a list,
 * so adding a fifth entry needs new fields and matching code wherever they are read.
 */
package com.zenvorio.carlife.gson;

import java.io.Serializable;

public class IllegalServiceBean implements Serializable {
    public String a_main_img; //大图地址
    public String a_minor_img1;
    public String a_minor_img2;
    public String a_minor_img3;
    public String a_minor_img4;
    public String a_minor_text1_name;//描述名
    public String a_minor_text2_name;
    public String a_minor_text3_name;
    public String a_minor_text4_name;
    public String a_minor_text1_title; //描述内容
    public String a_minor_text2_title;
    public String a_minor_text3_title;
    public String a_minor_text4_title;
    public String e_activity_object; //活动对象
    public String e_activity_time; //活动时间
    public String e_activity_flow; //服务流程
    public String e_activity_rule; //规则

}
