/*
 * Holds one service entry: ids, type, integer price, process text and localId.
 */
package com.zenvorio.carlife.gson;

public class O2OTypeDetailInfo {
    /*O2O提供服务类型*/
    public  int id;
    public int storeId;
    public String servicetype;
    public int serviceprice;
    public String serviceprocess;
    public int localId;
}
