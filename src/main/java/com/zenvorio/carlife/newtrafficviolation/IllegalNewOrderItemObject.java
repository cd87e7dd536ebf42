/*
 * Plain data holder for one violation order item; every field is a public string, including
 * amounts and points.
 */
package com.zenvorio.carlife.newtrafficviolation;

public class IllegalNewOrderItemObject {

	public String location;
	public String mapLocation;
	public String time;
	public String reason;
	public String demeritPoint;
	public String chargeAmount;
	public String uniqueCode;
	public String processStatus;
	public String processMsg;
	public String feeAmount;

}
