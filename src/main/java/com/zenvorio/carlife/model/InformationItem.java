/*
 * Articles and banners share this type, so many fields stay null for a given item. addTime and
 * addtime are two distinct fields because Java names are case-sensitive, so setting one leaves the
 * other null. SpecialTopic extends this class.
 */
package com.zenvorio.carlife.model;

import java.io.Serializable;

/**
 * A news article of the information lists (or a banner that links to one). imgCount says how many of img1..img3 are set.
 */
public class InformationItem implements Serializable {
    public int id;
    public String title;
    public String localUrl;
    public String addTime;
    public String addtime;
    public String source;
    public int love;
    public int imgCount;
    public String img1;
    public String img2;
    public String img3;
    public String imageUrl;
    public String link;
    public String name;
    public String picture;
}
