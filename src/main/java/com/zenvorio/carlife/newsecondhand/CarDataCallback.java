/*
 * Turns the brand answer into CarModel rows for the model picker. Every key of "data" is a letter,
 * and every brand under it becomes one model with its name, logo, group initial and series names.
 * The letters and all models go to groupCarModels in one call. Any parse error stops the whole
 * answer, so nothing is handed over.
 */
package com.zenvorio.carlife.newsecondhand;

import com.zenvorio.carlife.appinterface.HttpCallBackInterface;
import com.zenvorio.carlife.model.CarModel;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The answer to the model picker's brand request: "data" maps each initial letter to its brands
 * ({"b_country", "brand_name", "carseriesList": [{"series_name"}]}, as the second-hand brand query);
 * the letters and brands go to groupCarModels. A failed answer leaves the list empty.
 */
class CarDataCallback implements HttpCallBackInterface {
	private final ChooseCarModelsActivity activity;

	CarDataCallback(ChooseCarModelsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(int code, Object object) {
		try {
			JSONObject root = new JSONObject(object.toString());
			JSONObject data = root.optJSONObject("data");
			if (data == null) {
				return;
			}
			// names() gives the letter keys in the JSON object's own order, which need not be
			// alphabetical.
			JSONArray names = data.names();
			if (names == null) {
				return;
			}
			String[] letters = new String[names.length()];
			List<CarModel> models = new ArrayList<CarModel>();
			for (int k = 0; k < names.length(); k++) {
				letters[k] = names.getString(k);
				JSONArray brands = data.getJSONArray(letters[k]);
				for (int i = 0; i < brands.length(); i++) {
					JSONObject brand = brands.getJSONObject(i);
					CarModel model = new CarModel();
					model.name = brand.optString("brand_name");
					// b_country wins when present; a brand without it is grouped under the letter
					// it was listed in.
					model.initial = brand.optString("b_country", letters[k]);
					model.logo = brand.optString("logo");
					JSONArray series = brand.optJSONArray("carseriesList");
					if (series != null) {
						for (int j = 0; j < series.length(); j++) {
							// Each series entry is read as a string and parsed again, so it works
							// whether it comes as an object or as JSON text.
							model.seriesNames.add(new JSONObject(series.optString(j)).optString("series_name"));
						}
					}
					models.add(model);
				}
			}
			activity.groupCarModels(letters, models);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onFilare(Exception e) {
	}
}
