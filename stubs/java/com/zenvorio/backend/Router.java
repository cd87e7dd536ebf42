// Stand-in back end: routes a request on host + path to the handler classes. An api.carlife.example
// URL is named by its last path segment (the string-resource name); other hosts by their last two
// segments ("DaiJia/AddComment"). An unknown URL gets null: the server answers it 404, as a web server does.
package com.zenvorio.backend;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Handlers are asked in the order the constructor adds them, each first with the last path segment
 * and then with the last two, and the first non-null answer wins; segments ending in ":" are
 * dropped, and /debug/sms returns the stored SMS code for a phone.
 */
class Router {

	private final Store store;
	private final List<Api> apis = new ArrayList<Api>();

	Router(Store store) {
		this.store = store;
		UserApi users = new UserApi(store);
		apis.add(users);
		apis.add(new HomeApi(store));
		apis.add(new CarApi(store));
		apis.add(new TrafficApi(store));
		apis.add(new OilApi(store));
		apis.add(new RentApi(store));
		apis.add(new NewsApi(store));
		apis.add(new ServiceApi(store));
	}

	/** The answer of the URL, or null when no handler knows it. */
	JSONObject route(String host, String path, Map<String, String> params) throws JSONException {
		if ("/debug/sms".equals(path)) {
			String phone = params.get("phone");
			String code = store.smsCodes.get(phone);
			return Api.obj("phone", phone == null ? "" : phone, "code", code == null ? "" : code);
		}
		String[] parts = path.split("/");
		List<String> segs = new ArrayList<String>();
		for (String s : parts) {
			if (s.length() > 0 && !s.endsWith(":")) {
				segs.add(s);
			}
		}
		if (segs.isEmpty()) {
			return null;
		}
		String last = segs.get(segs.size() - 1);
		String two = segs.size() > 1 ? segs.get(segs.size() - 2) + "/" + last : last;
		for (Api api : apis) {
			JSONObject r = api.handle(last, params);
			if (r == null && !two.equals(last)) {
				r = api.handle(two, params);
			}
			if (r != null) {
				return r;
			}
		}
		if (System.getProperty("carlife.backend.trace") != null) {
			System.out.println("back-end stand-in: no handler for " + host + path);
		}
		return null;
	}
}
