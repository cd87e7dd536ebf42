/*
 * Holds a car's name, model and image reference as three strings.
 */
package com.zenvorio.carlife.object;

public class CarTypeInfo {
	public String mCarName;
	public String mCarModel;
	public String mCarImg;
}
