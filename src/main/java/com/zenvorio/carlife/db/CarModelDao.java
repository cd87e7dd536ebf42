/*
 * Parses the bundled car_models.txt asset into CarModel entries for the model picker. The whole
 * file is read again on each queryAll call.
 */
package com.zenvorio.carlife.db;

import android.content.Context;

import com.zenvorio.carlife.model.CarModel;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The car brands of the model picker, read from assets/car_models.txt (one
 * "initial|brand|series,series,..." per line, lines starting with # left out).
 */
public class CarModelDao {
    static final String FILE = "car_models.txt";

    private final Context context;

    public CarModelDao(Context context) {
        this.context = context;
    }

    /** Every brand in file order (sorted by initial); empty if the file cannot be read. */
    public List<CarModel> queryAll() {
        List<CarModel> models = new ArrayList<CarModel>();
        BufferedReader reader = null;
        try {
            // The asset is decoded as UTF-8 explicitly rather than with the platform's default
            // charset.
            reader = new BufferedReader(new InputStreamReader(context.getAssets().open(FILE), "UTF-8"));
            String line;
            while ((line = reader.readLine()) != null) {
                line = line.trim();
                if (line.length() == 0 || line.startsWith("#")) {
                    continue;
                }
                // The pipe is escaped because split takes a regular expression. For example,
                // "B|Brand|S1,S2" gives initial "B", name "Brand" and series [S1, S2].
                String[] parts = line.split("\\|");
                // Lines with fewer than two fields are skipped; since split drops trailing empty
                // strings, "B|Brand|" yields two parts and a brand with no series.
                if (parts.length < 2) {
                    continue;
                }
                CarModel model = new CarModel();
                model.initial = parts[0];
                model.name = parts[1];
                // An empty third field adds no series, instead of adding a single empty name.
                if (parts.length > 2 && parts[2].length() > 0) {
                    model.seriesNames.addAll(Arrays.asList(parts[2].split(",")));
                }
                models.add(model);
            }
        } catch (IOException e) {
            // On a read error the brands parsed so far are still returned, so the result may be
            // partial rather than empty.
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
        return models;
    }
}
