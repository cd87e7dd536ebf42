/*
 * Only public string fields with no logic; Serializable, so an item can be put into an Intent
 * extra.
 */
package com.zenvorio.carlife.model;

import java.io.Serializable;

/**
 * 关于页服务格子的一项：名称、图标地址、链接
 */
public class AboutItem implements Serializable {
	public String name;
	public String icon;
	public String link;
}
