/*
 * Holds one driver's listing as public string fields with no behavior. Every value, including
 * counts, distance and years, is kept as text.
 */
package com.zenvorio.carlife.driving;

public class DriverBean {
	public String driverName;// 司机姓名
	public String distance;// 距离
	public String discount;// 费用的折扣信息
	public String companyName;// 代驾公司名称
	public String readyTime;// 待命时间
	public String weight;
	public String state;
	public String driverImg;// 司机头像
	public String driverCode;// 司机代码
	public String companyLogo;// 代驾公司LOGO
	public String grade;
	public String driverPhone;// 司机电话
	public String drivedYears;// 代驾年份
	public String driveCount;// 代驾次数
}
