/*
 * Wraps a balance response: a success flag, a message, and a Data record with a balance string and
 * a list of change entries whose amounts are ints.
 */
package com.zenvorio.carlife.object;

import java.util.List;

public class YuEInfo  {
    public boolean success;
    public Data data;
    public String msg;

    public class Data
    {
    	public String Balance;
    	public List<listItem> list;
    }
    
    public class listItem
    {
    	public int ID;
    	public int UserID;
    	public int Changed_Value;
    	public String Time;
    	public String Note;
    }
}
