/*
 * Serializable holder for one advertisement entry, with four public string fields.
 */
package com.zenvorio.carlife.Fm;

import java.io.Serializable;

public class AdvertisementObject implements Serializable{
	
	public String Type;
	public String Title;
	public String Url;
	public String Sort;
	
}
