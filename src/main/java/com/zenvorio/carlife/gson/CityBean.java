/*
 * Holds one city's settings. The length fields are ints that default to 0, unlike the name fields,
 * which default to null.
 */
package com.zenvorio.carlife.gson;

public class CityBean {

    public int CarEngineLen;
    public int CarCodeLen;
    public int CarOwnerLen;
    public String CarNumberPrefix;
    public String Name;
    public String CityName;
    public int CityID;
    public int ProxyEnable;
}
