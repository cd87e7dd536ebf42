/*
 * Holds one vehicle's brand, series, model ID, plate number, current mileage, car ID, phone and
 * logo, all as strings.
 */
package com.zenvorio.carlife.object;

/**
 * 车辆信息
 */

public class CarInfoModelsVehicle {

	public String Brand;
	public String Series;
	public String ModelID;
	public String CarNumber;
	public String CurrentMile;
	public String CarID;
	public String Phone;
	public String Logo;
	
}
