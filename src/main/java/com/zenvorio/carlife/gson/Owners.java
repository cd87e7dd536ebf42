/*
 * Wraps one Data payload with a success flag and a message.
 */
package com.zenvorio.carlife.gson;

public class Owners {

	public boolean success;
	public String msg;
	public Data data;
    
}
