/*
 * One car brand with its field text, its country and a list of CarseriesList entries.
 */
package com.zenvorio.carlife.gson;

import java.util.List;

public class SecondCarBrand {

	public String brand_name;
	public String field;
	public String b_country;
	public List<CarseriesList> carseriesList;

}
