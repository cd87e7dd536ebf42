/*
 * Holds a single tag string named tag1.
 */
package com.zenvorio.carlife.object;

public class SencondHandTagInfo {

	public String tag1;	
}
