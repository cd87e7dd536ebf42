/*
 * Serializable record of a model's mileage as text and current mileage as an int, plus a status, a
 * count and an active flag.
 */
package com.zenvorio.carlife.object;

import java.io.Serializable;

public class CarInfoVehicleMain implements Serializable{
	private static final long serialVersionUID = -6578769893277703482L;
	public String ModelID;
	public String Mile;
	public int CurrentMile;
	public String Status;
	public int Count;
	public boolean IsActive;
}
