/*
 * Holds one type node; typeList nests child O2OTypeInfo nodes.
 */
package com.zenvorio.carlife.gson;

import java.util.List;

public class O2OTypeInfo {
    /*O2O类型内容*/
    public  int id;
    public int parentid;
    public String typename;
    public List<O2OTypeInfo> typeList;



}
