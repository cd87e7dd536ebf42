/*
 * Groups one response payload into seven nested blocks held in public fields: four day blocks of
 * weather text, an index block, an oil price block and a dressing block. Every block is made only
 * of String fields and has no logic.
 */
package com.zenvorio.carlife.gson;

public class Data {

	public Fourday Fourday;
	public IndexList IndexList;
	public OilpriceList OilpriceList;
	public Thirdday Thirdday;
	public DressingList DressingList;
	public Today Today;
	public Tomorrow Tomorrow;

	/**
	 * The nested classes are non-static inner classes, so creating one with new needs an enclosing
	 * Data instance.
	 */
	public class Fourday {
		public String Limit;
		public String Temperature;
		public String Weather;
		public String WeatherPic;
		public String WeatherWash;
	}

	public class IndexList {
		public String Air_index;
		public String Humidity;
		public String Uc_Index;
		public String wind_strength;
	}

	public class OilpriceList {
		public String OilPrice1;
		public String OilPrice2;
		public String OilPrice3;
		public String OilPrice4;
		public String OilpriceRose;
	}

	public class Thirdday {
		public String Limit;
		public String Temperature;
		public String Weather;
		public String WeatherPic;
		public String WeatherWash;
	}
	
	/**
	 * Today differs from the other day blocks: it adds Temp, and it holds Wash where they hold
	 * WeatherWash.
	 */
	public class Today {
		public String Limit;
		public String Temp;
		public String Temperature;
		public String Wash;
		public String Weather;
		public String WeatherPic;
	}
	
	public class Tomorrow {
		public String Limit;
		public String Temperature;
		public String Weather;
		public String WeatherPic;
		public String WeatherWash;
	}

	public class DressingList {
		public String PantsName;
		public String PantsPic;
		public String ShoesName;
		public String ShoesPic;
		public String blousesName;
		public String blousesPic;
	}

}
