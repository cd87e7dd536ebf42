/*
 * Holds an integer id and a business name as public fields.
 */
package com.zenvorio.carlife.gson;

public class O2OMercharntInfo {
    /*O2O 商家内容*/
    public  int id;
    public String businessname;
}
