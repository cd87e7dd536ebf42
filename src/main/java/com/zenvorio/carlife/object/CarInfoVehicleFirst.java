/*
 * Serializable record of one maintenance project's name, code, type, recommendation, last and next
 * mileage, and tag, all as strings.
 */
package com.zenvorio.carlife.object;

import java.io.Serializable;

public class CarInfoVehicleFirst implements Serializable{
	private static final long serialVersionUID = -6578769893277703482L;
	public String ProjectName;
	public String ProjectCode;
	public String Type;
	public String Recommend;
	public String LastMile;
	public String NextMile;
	public String BYJGMile;
	public String Tag;
}
