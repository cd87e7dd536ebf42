/*
 * Holds one listing's position, home pictures, title and subtitle, ID, source value, label, total
 * and get counts, start time and weekday, all as strings.
 */
package com.zenvorio.carlife.object;

public class CrazySend {
	public String bPosition;
	public String bHomePic;
	public String bTitle;
	public String bSubtitle;
	public String bId;
	public String bHomeSmallpic;
	public String bSourceValue;
	public String bLabel;
	public String bTotalNum;
	public String bStartTime;
	public String bWeekday;
	public String bGetCount;
	public String bHomeSmallpic2;
}
