/*
 * Both fields are plain strings; no sorting or conversion happens here.
 */
package com.zenvorio.carlife.object;

/**
 * 城市名及拼音实体类
 */

public class RentCarCity {
	public String cityname;
	public String pinyin;
}
