/*
 * Holds one car's ID, brand, plate, frame and engine numbers and lengths, mileage, city and logo,
 * all as strings, and is Serializable so instances can be written out through Java serialization.
 */
package com.zenvorio.carlife.object;

import java.io.Serializable;

public class CarInfoNew implements Serializable{
	public String CarId;
	public String brand;
	public String mile;
	public String mTime;
	public String CarCity;
	public String CarPrePlateNum;
	public String CarPlateNum;
	public String CarFrameNum;
	public String CarEngineNum;
	public String CarFrameLen;
	public String CarEngineLen;
	public String offenceDay;
	public String IsBuy;
	public String modelId;
	public String guzhi_CityName;
	/**
	 * Fixed version ID; changing it makes previously serialized instances fail to deserialize.
	 */
	private static final long serialVersionUID = -6578769893277703482L;
	public String logourl;
	public String reddotIs;		//是否有未读助手
}
