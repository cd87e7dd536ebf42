/*
 * Lists each province once, in the order of its first appearance among CityDao's rows, and reads
 * the asset again on every call.
 */
package com.zenvorio.carlife.db;

import android.content.Context;

import java.util.ArrayList;

/**
 * The provinces of the city pickers, each once, in the order of assets/cities.txt.
 */
public class ProvinceDao {
    private final Context context;

    public ProvinceDao(Context context) {
        this.context = context;
    }

    public ArrayList<String> queryAll() {
        ArrayList<String> names = new ArrayList<String>();
        for (String[] row : CityDao.readRows(context)) {
            // contains scans the list built so far, so repeated provinces later in the file are
            // skipped.
            if (!names.contains(row[0])) {
                names.add(row[0]);
            }
        }
        return names;
    }

    /** Same as queryAll. */
    public ArrayList<String> getNames() {
        return queryAll();
    }
}
