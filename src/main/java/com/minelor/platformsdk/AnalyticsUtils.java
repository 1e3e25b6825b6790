package com.minelor.platformsdk;

import java.util.HashMap;
import java.util.Map;

public class AnalyticsUtils {

	/**
	 * The same map with each value as a String (null stays null).
	 */
	public static HashMap<String, String> convertToStringMap(HashMap<String, Object> params) {
		HashMap<String, String> map = new HashMap<String, String>();
		for (Map.Entry<String, Object> entry : params.entrySet()) {
			map.put(entry.getKey(), entry.getValue() == null ? null : entry.getValue().toString());
		}
		return map;
	}
}
