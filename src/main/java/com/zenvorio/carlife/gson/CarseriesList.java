/*
 * Plain holder for one car series: brand name, priority and series name, all as text.
 */
package com.zenvorio.carlife.gson;

public class CarseriesList {
	
	public String brand_name;
	public String priority;
	public String series_name;

}
