/*
 * Serializable record of one maintenance entry for a car: project code, last date and mileage,
 * current mileage, cost and remark, all held as strings.
 */
package com.zenvorio.carlife.vehicles;

import java.io.Serializable;

public class CarInfoBudget implements Serializable{
	private static final long serialVersionUID = 1098726841377097101L;
	
	public String ID;

	public String CarID;

	public String MaintainProjectCode;//项目编号

	public String LastMaintainDate;//上次维护日期

	public String LastMaintainMile;//上次维护公里数

	public String CurrentMaintainMile;//本次维护公里数

	public String Cost;//费用

	public String Remark;//备注
}
