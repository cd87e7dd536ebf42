// Stand-in back end: the in-memory state, loaded from the seed JSON files (stubs/backend/ or the
// folder named by the system property carlife.backend.data).
package com.zenvorio.backend;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.time.LocalDate;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Store {

	/** One JSON object per seed file, by file name without ".json". */
	private final Map<String, JSONObject> files = new HashMap<String, JSONObject>();
	/** SMS codes "sent" to each phone, and the phones whose code was confirmed. */
	final Map<String, String> smsCodes = new HashMap<String, String>();
	final Map<String, Boolean> smsConfirmed = new HashMap<String, Boolean>();
	private long nextId = 100000;

	public Store() throws IOException {
		File dir = new File(System.getProperty("carlife.backend.data", "stubs/backend"));
		File[] list = dir.listFiles();
		if (list == null) {
			throw new IOException("no seed folder: " + dir.getAbsolutePath());
		}
		for (File f : list) {
			if (f.getName().endsWith(".json")) {
				String text = new String(Files.readAllBytes(f.toPath()), "UTF-8");
				// a seed date written "@today+N" is N days from the day the stand-in starts
				Matcher m = Pattern.compile("@today\\+(\\d+)").matcher(text);
				StringBuffer dated = new StringBuffer();
				while (m.find()) {
					m.appendReplacement(dated, LocalDate.now().plusDays(Integer.parseInt(m.group(1))).toString());
				}
				text = m.appendTail(dated).toString();
				try {
					files.put(f.getName().substring(0, f.getName().length() - 5), new JSONObject(text));
				} catch (JSONException e) {
					throw new IOException("bad seed file " + f + ": " + e.getMessage());
				}
			}
		}
	}

	/** The seed file's object (an empty one when the file is missing). */
	public JSONObject file(String name) {
		JSONObject o = files.get(name);
		if (o == null) {
			o = new JSONObject();
			files.put(name, o);
		}
		return o;
	}

	/** A list in a seed file, created empty when missing. */
	public JSONArray list(String file, String key) {
		JSONObject o = file(file);
		JSONArray a = o.optJSONArray(key);
		if (a == null) {
			a = new JSONArray();
			put(o, key, a);
		}
		return a;
	}

	public synchronized String newId() {
		return String.valueOf(nextId++);
	}

	/** The first item of the list whose field equals the value, or null. */
	public static JSONObject find(JSONArray a, String field, String value) {
		if (value == null) {
			return null;
		}
		for (int i = 0; i < a.length(); i++) {
			JSONObject o = a.optJSONObject(i);
			if (o != null && value.equals(o.optString(field))) {
				return o;
			}
		}
		return null;
	}

	/** Removes every item whose field equals the value; returns how many went. */
	public static int remove(JSONArray a, String field, String value) {
		int n = 0;
		for (int i = a.length() - 1; i >= 0; i--) {
			JSONObject o = a.optJSONObject(i);
			if (o != null && value != null && value.equals(o.optString(field))) {
				a.remove(i);
				n++;
			}
		}
		return n;
	}

	/** The items whose field equals the value, in order. */
	public static JSONArray filter(JSONArray a, String field, String value) {
		JSONArray r = new JSONArray();
		for (int i = 0; i < a.length(); i++) {
			JSONObject o = a.optJSONObject(i);
			if (o != null && value != null && value.equals(o.optString(field))) {
				r.put(o);
			}
		}
		return r;
	}

	static void put(JSONObject o, String k, Object v) {
		try {
			o.put(k, v);
		} catch (JSONException e) {
			throw new IllegalArgumentException(e);
		}
	}
}
