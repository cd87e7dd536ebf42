/*
 * Holds a car brand's name, logo image and one more text field.
 */
package com.zenvorio.carlife.object;

public class CarInfoModels {
	
	public String mFword;
	public String mCarBrand;
	public String mCarImageLogo;

}
