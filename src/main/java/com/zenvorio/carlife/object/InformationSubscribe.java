package com.zenvorio.carlife.object;

/**
 * Description: 资讯 订阅方法类
 */
public class InformationSubscribe {
	public String coopCode;//合作代码
	public String coopName;// 合作名称
	public String logo;
	public String bgColor;// 背景色
	/**
	 * check starts false on each new instance, like any unset boolean.
	 */
	public boolean check;//订阅click标记
	public String status;//资讯 合作方状态
}
