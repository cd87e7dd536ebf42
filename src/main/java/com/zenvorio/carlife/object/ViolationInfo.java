/*
 * Holds one traffic violation's deducted points and fine as ints and its time, place and reason as
 * strings. Values are filled either through the five-argument constructor or through the setters.
 */
package com.zenvorio.carlife.object;

public class ViolationInfo {
	
	private int points;// 扣分
	private int penalty;// 扣款
	private String violationTime;// 违章时间
	private String violationAddress;// 违章地点
	private String thing;// 违章事由
   
	/**
	 * Leaves both ints at 0 and every string null, for filling through the setters.
	 */
	public ViolationInfo(){
		
	}
	/**
	 * Arguments are stored exactly as given, with no range or null checks.
	 */
	public ViolationInfo(int points, int penalty, String violationTime,
			String violationAddress, String thing) {
		super();
		this.points = points;
		this.penalty = penalty;
		this.violationTime = violationTime;
		this.violationAddress = violationAddress;
		this.thing = thing;
	}

	public int getPoints() {
		return points;
	}

	public void setPoints(int points) {
		this.points = points;
	}

	public int getPenalty() {
		return penalty;
	}

	public void setPenalty(int penalty) {
		this.penalty = penalty;
	}

	public String getViolationTime() {
		return violationTime;
	}

	public void setViolationTime(String violationTime) {
		this.violationTime = violationTime;
	}

	public String getViolationAddress() {
		return violationAddress;
	}

	public void setViolationAddress(String violationAddress) {
		this.violationAddress = violationAddress;
	}

	public String getThing() {
		return thing;
	}

	public void setThing(String thing) {
		this.thing = thing;
	}

}
