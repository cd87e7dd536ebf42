package com.zenvorio.carlife.gson;

import java.util.List;

/**
 * Carries store fields like O2OCollectInfo, but without addtime or type. latitude and longitude
 * are Strings, while distance is a double.
 */
public class O2OSearchInfo {
    public List<O2OListMinInfo> Listtype;
    public String businessname; //千店千面
    public String city;//城市
    public String area;//所在区域
    public String storeaddress;//商家地址
    public int businessid;//千店千面id
    public int id;
    public String storename;//商家名称
    public String storeimg;//商家ico
    public String businesshours;//营业时间
    public String storephone;//商家电话
    public String latitude;//纬度
    public String longitude; //经度
    public String storeenvironment;//环境照片
    public String storeprocess;//操作
    public double distance;//距离myLatitude、myLongitude
    public int storeid;
}
