/*
 * Holds a type's id, parent id and name, plus its O2OTypeDetailInfo service entries.
 */
package com.zenvorio.carlife.gson;

import java.util.List;

public class O2OSellerTypeInfo {
    /*O2O提供服务类型*/
    public  int id;
    public int parentid;
    public String typename;
    public String typeList;
    public List <O2OTypeDetailInfo> serviceList;
}
