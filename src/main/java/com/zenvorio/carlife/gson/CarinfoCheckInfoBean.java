package com.zenvorio.carlife.gson;

/**
 * 车管家查询返回日期信息
 */
public class CarinfoCheckInfoBean {
    /**
     * c_id and c_car_id are ints that read as 0 when absent, so a 0 does not tell a missing id
     * from a real one.
     */
    public int c_id;
    public String c_model_id;//车models二Id
    public String c_name;//车名
    public String c_phone;//电话
    public String c_annual_date;//上次年审日期     0000-00-00 没填写
    public String c_insurance_date ;//上次保险日期;
    public String c_annual_date_rest;//年审距离天数     -1代表已经过期  1数字代表还有多少天年审
    public String c_insurance_date_rest;//保险距离天数;  待定 -1代表已经过期  1数字代表还有多少天年审
    public String c_annual_status;//年审状态  pending查询已下单待完成 complete 查询结果完成  为空可以下单
    public String c_insurance_status;//保险状态
    public String c_annual_date_rest_rate;//年审距离天数比率
    public String c_insurance_date_rest_rate ;//保险距离天数比率;
    public String c_remind_annual_date;//提醒年审
    public String c_remind_insurance_date;//提醒保险时间
    public String c_annual_date_online_rest;//年审线上剩余名额
    public String c_annual_date_online_rest_rate;//年审线上剩余名额
    /**
     * A boxed Boolean that is null when the key is missing, so unboxing it in a condition throws
     * NullPointerException.
     */
    public Boolean c_is_check; // TRUE布防  FALSE撤防
    public int c_car_id;//数据库Id
}
