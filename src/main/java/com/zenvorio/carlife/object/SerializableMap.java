/*
 * Wraps a string map in a Serializable object so it can go into an extra.
 */
package com.zenvorio.carlife.object;

import java.io.Serializable;
import java.util.Map;

/** Carries a Map<String, String> in an Intent or Bundle extra. */
public class SerializableMap implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * The whole object serializes only if the map held here is itself a Serializable
	 * implementation, such as HashMap.
	 */
	private Map<String, String> map;

	public Map<String, String> getMap() {
		return map;
	}

	public void setMap(Map<String, String> map) {
		this.map = map;
	}
}
