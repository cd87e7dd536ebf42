/*
 * Four String fields for one contact, with no logic and no defaults.
 */
package com.zenvorio.carlife.gson;

public class GoodFriendInfo {
    public String NcikName;
    public String IfPay;
    public String Image;
    public String Phone;
}
