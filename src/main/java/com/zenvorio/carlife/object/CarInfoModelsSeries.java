/*
 * Holds one series entry's sales name, type and model ID as strings.
 */
package com.zenvorio.carlife.object;

/** 
 * 车系信息
 */
public class CarInfoModelsSeries {
   
	public String SalesName;
	public String Type;
	public String ModelID;
	
}
