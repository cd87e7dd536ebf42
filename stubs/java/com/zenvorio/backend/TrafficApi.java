package com.zenvorio.backend;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Map;

class TrafficApi extends Api {

	TrafficApi(Store store) {
		super(store);
	}

	@Override
	JSONObject handle(String name, Map<String, String> p) throws JSONException {
		return null;
	}
}
