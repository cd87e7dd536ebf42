package com.zenvorio.carlife.gson;

import java.util.List;

/**
 * 商家收藏接口
 */
public class O2OCollectInfo {
    public int id;
    public String addtime;// 收藏时间
    public List<O2OListMinInfo> Listtype;//商家类别列表
    public int storeid;//商家id
    public String storename; //商家名称
    public String city;//城市
    public String area;//所在区域
    public String storeaddress;//商家地址
    public String storeimg;//商家ico
    public String businesshours;//营业时间
    public String storephone;//商家电话
    /**
     * The coordinates are Strings while distance is a double, so parse the coordinates before
     * computing or comparing with distance.
     */
    public String latitude;//纬度
    public String longitude; //经度
    public String storeenvironment;//环境照片
    public String storeprocess;//操作
    /**
     * An int, so it reads as 0 when the key is absent.
     */
    public int businessid;//商家类别列表第一名默认id
    public double distance;//距离myLatitude、myLongitude
    public String type;//用户id
}
