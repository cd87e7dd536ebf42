/*
 * Holds one repair station's name, address, phone, coordinates, city, image, distance and brand,
 * every value kept as a string.
 */
package com.zenvorio.carlife.object;

/** 
 * 维修站信息
 */
public class CarInfoVehicleCompany {
  
	public String ID;
	public String Name;
	public String Address;
	public String Phone;
	public String Lat;
	public String Lon;
	public String City;
	public String Image;
	public String Distance;
	public String Brand;
}
