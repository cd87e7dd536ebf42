/*
 * Pairs a display text with an int function number.
 */
package com.zenvorio.carlife.object;

/** 
 * 发现 类
 */
public class FindInfo {
   
	public String mText;
	public int mFunctionNum;
}
