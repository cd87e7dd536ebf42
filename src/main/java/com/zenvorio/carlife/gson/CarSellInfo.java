package com.zenvorio.carlife.gson;

/**
 * 车卖出自己提交的资料
 */
public class CarSellInfo {
    public String id; //服务id
    /**
     * Initialised to true, so an item whose JSON lacks check starts out selected.
     */
    public boolean check=true; // true代表选中
    public String c_name;//服务名
    public String c_describe;//描述
    public String c_coupon;//购买/优惠 券价格
    public String c_selectNum;//已经买的数量

}
