/*
 * Wraps a response with success, msg and one DataEntity of date fields. Every value is a String,
 * so day counts and rates must be parsed before they are compared.
 */
package com.zenvorio.carlife.gson;

/**
 * 车管家查询返回日期信息
 */
public class CarinfoCheckBackBean {
    public boolean success;
    public String msg;
    public DataEntity data;

    public static class DataEntity {
        public String c_annual_date;//上次年审日期
        public String c_annual_date_rest;//年审距离天数
        public String c_annual_date_rest_rate;//年审距离天数比率
        public String c_remind_annual_date;//提醒年审时间
        public String c_annual_date_online_rest;//年审线上剩余名额
        public String c_annual_date_online_rest_rate;//年审线上余额比率
    }
}
