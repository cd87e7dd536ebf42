/*
 * Holds one item: String id, int Isbool, text fields, ints good and pei, image and link.
 */
package com.zenvorio.carlife.gson;

public class PreferentialBean {

    public String id ;
    public int Isbool  ;
    public String title;
    public String Content;
    public int good;
    public int pei;
    public String area;
    public String addtime;
    public String img ;
    public String link ;

}
