/*
 * A thin wrapper that gives lower-case names to the city-data methods of CityChoiceUtils. Each
 * helper builds its own CityChoiceUtils from the given context once, and every method forwards to
 * it.
 */
package com.zenvorio.carlife.utils;

import java.util.ArrayList;

import android.content.Context;

import com.zenvorio.carlife.gson.CityBean;

/**
 * The violation-query cities (provinces, cities, their pinyin and plate rules) of the older
 * screens, read through CityChoiceUtils from the city data that UserData stores.
 */
public class CityDataHelper {

	/**
	 * Created in the constructor and never replaced, so a helper always reads through the same
	 * instance.
	 */
	private CityChoiceUtils mUtils;

	public CityDataHelper(Context context) {
		mUtils = new CityChoiceUtils(context);
	}

	/** Pinyin of every city, in the same order as getCityNames. */
	public ArrayList<String> getCityPinyins() {
		return mUtils.GetAllCityPinYin();
	}

	/**
	 * City names in the same order as getCityPinyins, so the two lists can be matched by index.
	 */
	public ArrayList<String> getCityNames() {
		return mUtils.GetAllCitys();
	}

	public ArrayList<String> getProvinceNames() {
		// Province names; any of them can be passed to getProvinceCities.
		return mUtils.GetProvinces();
	}

	public ArrayList<String> getProvinceCities(String province) {
		// Cities of one province, looked up by its name as given by getProvinceNames.
		return mUtils.GetCitys(province);
	}

	/**
	 * The city's plate prefix and frame/engine number lengths; a bean with empty CarNumberPrefix
	 * and CityName when the city is not known.
	 */
	public CityBean getCityBean(String cityName) {
		return mUtils.GetCityInfo(cityName);
	}

	/**
	 * findCity is a second name for getCityBean and returns the same bean.
	 */
	public CityBean findCity(String cityName) {
		return mUtils.GetCityInfo(cityName);
	}

	/** The text in pinyin without tones; characters that are not Chinese stay as they are. */
	public String toPinyin(String text) {
		return mUtils.getStringPinYin(text);
	}
}
