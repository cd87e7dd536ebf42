/*
 * Holds four strings: a banner image and one titled, described, linked service entry.
 */
package com.zenvorio.carlife.object;

public class OilExplainBean {
	public String bgImgUrl; //Banner
	public String promiseTitle;  //推荐小标题
	public String promiseContent; //服务描述
	public String promiseDetailsUrl; //服务详情url
}
