/*
 * Holds one entry as public fields: name, int price, description, store, logo, int isshow, phone,
 * redpage, url and redurl.
 */
package com.zenvorio.carlife.gson;

/**
 * Description :租车比价信息
 */
public class RentCompareInfo {
    public String        name;
    public int           price;
    public String        desc;
    public String        store;
    public String        logo;
    public int           isshow;
    public String        redpage;
    public String        phone;
    public String        url;
    public String        redurl;
}
