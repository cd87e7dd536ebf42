/*
 * Reads cities.txt into rows of exactly three fields and answers single-column slices of them.
 * Every query reads the whole asset again. The province filter comes from the constructor, so one
 * instance serves one province.
 */
package com.zenvorio.carlife.db;

import android.content.Context;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

/**
 * The cities of the city pickers, read from assets/cities.txt (one "province|city|pinyin" per
 * line, lines starting with # left out). Made with a province, it answers that province's cities.
 */
public class CityDao {
    static final String FILE = "cities.txt";

    private final Context context;
    private final String province;

    public CityDao(Context context) {
        // The province here is null, so queryByProvince and getCities on this instance always
        // return an empty list.
        this(context, null);
    }

    /** For the cities of one province. */
    public CityDao(Context context, String province) {
        this.context = context;
        this.province = province;
    }

    /** Every line of the file as {province, city, pinyin}, in file order; empty if unreadable. */
    static List<String[]> readRows(Context context) {
        List<String[]> rows = new ArrayList<String[]>();
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new InputStreamReader(context.getAssets().open(FILE), "UTF-8"));
            String line;
            while ((line = reader.readLine()) != null) {
                line = line.trim();
                if (line.length() == 0 || line.startsWith("#")) {
                    continue;
                }
                String[] parts = line.split("\\|");
                // Lines that do not have exactly three fields are dropped, which keeps the three
                // columns aligned row for row. A trailing empty pinyin, as in "P|C|", splits into
                // two parts and drops the line.
                if (parts.length == 3) {
                    rows.add(parts);
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                    // nothing left to do
                }
            }
        }
        return rows;
    }

    /**
     * index 0 is the province, 1 the city and 2 the pinyin. With onlyProvince, a row is kept only
     * if its province equals the constructor's exactly; a null province never matches.
     */
    private ArrayList<String> column(int index, boolean onlyProvince) {
        ArrayList<String> values = new ArrayList<String>();
        // Each call reads the file again; separate calls stay parallel because they filter the
        // same rows in the same order.
        for (String[] row : readRows(context)) {
            if (!onlyProvince || row[0].equals(province)) {
                values.add(row[index]);
            }
        }
        return values;
    }

    /** All city names, in file order. */
    public ArrayList<String> queryNames() {
        return column(1, false);
    }

    /** The pinyin of every city, parallel to queryNames. */
    public ArrayList<String> queryPinyins() {
        return column(2, false);
    }

    /** The cities of the province given to the constructor. */
    public ArrayList<String> queryByProvince() {
        return column(1, true);
    }

    /** Same as queryByProvince. */
    public ArrayList<String> getCities() {
        return queryByProvince();
    }

    /** All city names, in file order. */
    public ArrayList<String> getRegionNames() {
        return queryNames();
    }

    /** The province of every city, parallel to getRegionNames. */
    public ArrayList<String> getProvinceNames() {
        return column(0, false);
    }
}
