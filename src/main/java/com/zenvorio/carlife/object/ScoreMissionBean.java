/*
 * Holds one task's ID, event text, value, completion flag and jump page.
 */
package com.zenvorio.carlife.object;

public class ScoreMissionBean {
	 
	public int id;
	public String Events;
	public String Value;
	public boolean IsComplete;
	public String JumpPage;
	
	

}
