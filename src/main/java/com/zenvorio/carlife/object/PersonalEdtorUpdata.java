/*
 * Wraps a response with a success flag, a message and an empty Data record.
 */
package com.zenvorio.carlife.object;

public class PersonalEdtorUpdata
{
	public Data data;
	public boolean success;
	public String msg;

	public class Data{
		
	}


}
