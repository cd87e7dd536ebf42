package com.zenvorio.carlife.model;

/**
 * 关于页服务格子的一项：名称、图标地址、链接
 */
public class AboutItem {
	public String name;
	public String icon;
	public String link;
}
