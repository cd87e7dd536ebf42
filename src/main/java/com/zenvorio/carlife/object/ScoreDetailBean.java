/*
 * Holds one points change: a time, a note and an int change value.
 */
package com.zenvorio.carlife.object;

public class ScoreDetailBean {
	public String  Time;
	public String Note;
	public int Changed_Value;
}
