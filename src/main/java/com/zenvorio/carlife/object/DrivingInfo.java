/*
 * Holds one company's name, description, phone, logos, price, links, and price and type IDs as
 * strings.
 */
package com.zenvorio.carlife.object;

public class DrivingInfo {

	public String CompanyName;
	public String Desc;
	public String Phone;
	public String Logo;
	public String Price;//"Price": "195.00",
	public String BigLogo;
	public String AndroidLink;
	public String h5;
	public String PriceId;
	public String TypeId;
}
