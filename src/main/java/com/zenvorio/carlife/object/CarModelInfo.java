/*
 * Holds one brand entry: name, brand ID, logo URL and one more text field.
 */
package com.zenvorio.carlife.object;

public class CarModelInfo {
	
	public String Name;
	
	public String Fword;
	
	public String BrandID;
	
	public String LogoURL;

}
