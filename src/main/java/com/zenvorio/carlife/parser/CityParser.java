/*
 * Holds a context and a province name and hands them to CityDao to list that province's cities.
 */
package com.zenvorio.carlife.parser;

import android.content.Context;

import com.zenvorio.carlife.db.CityDao;

import java.util.ArrayList;

/**
 * The city names of one province (from assets/cities.txt), used to strip the city from an
 * address.
 */
public class CityParser {
    private final Context context;
    private final String province;

    public CityParser(Context context, String province) {
        this.context = context;
        this.province = province;
    }

    public ArrayList<String> GetCityList() {
        // Builds a new CityDao on every call, so each call runs a fresh query.
        return new CityDao(context, province).queryByProvince();
    }
}
