/*
 * Holds a context and asks ProvinceDao for the full province list.
 */
package com.zenvorio.carlife.parser;

import android.content.Context;

import com.zenvorio.carlife.db.ProvinceDao;

import java.util.ArrayList;

/**
 * The province names (from assets/cities.txt), used to strip the province from an address.
 */
public class ProvinceParser {
    private final Context context;

    public ProvinceParser(Context context) {
        this.context = context;
    }

    public ArrayList<String> GetProvinceList() {
        // Builds a new ProvinceDao and runs a fresh query on every call.
        return new ProvinceDao(context).queryAll();
    }
}
