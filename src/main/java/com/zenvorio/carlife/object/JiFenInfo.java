/*
 * Wraps a points response: a success flag, a message, and a Data record holding a total as a
 * string and a list of listItem change entries.
 */
package com.zenvorio.carlife.object;

import java.util.List;

public class JiFenInfo  {
    public boolean success;
    public Data data;
    public String msg;

    public class Data
    {
    	public String Integral;
    	public List<listItem> list;
    }
    
    public class listItem
    {
    	public int ID;
    	public int UserID;
    	public String Changed_Value;
    	public int Type;
    	public String Time;
    	public String Note;
    }
}
