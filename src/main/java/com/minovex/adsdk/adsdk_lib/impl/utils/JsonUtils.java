/*
 * Static helpers that read typed fields from org.json objects, returning defaults instead of
 * throwing, plus Gson serialization. getString is the base for getFloat: it reads with a null
 * fallback so a missing key yields the caller's default. It also unescapes doubled backslashes and
 * escaped quotes. Covert2ValidString serializes a string with Gson and strips the surrounding
 * quotes, leaving its JSON-escaped body.
 */
package com.minovex.adsdk.adsdk_lib.impl.utils;

import com.google.gson.Gson;

import org.json.JSONArray;
import org.json.JSONObject;

public class JsonUtils {
	public static String getString(JSONObject object, String name) {
		return getString(object, name, "");
	}

	public static String getString(JSONObject object, String name,
			String defaultValue) {
		// On found text, each doubled backslash collapses to one first, then each backslash-quote
		// becomes a quote, so the characters \\" become " after both passes.
		String value = object.optString(name, null);
		String strResult = toString(value);
		return (value == null ? defaultValue : (strResult == null ? defaultValue
				: strResult.replace("\\\\", "\\").replace("\\\"", "\"")));
	}

	public static String toString(Object value) {
		if (value instanceof String)
			return (String) value;
		if (value != null) {
			String string = String.valueOf(value);
			if (string != null && string.equals("null"))
				return null;
			return string;
		}
		return null;
	}

	public static int getInt(JSONObject object, String name) {
		return getInt(object, name, 0);
	}

	public static int getInt(JSONObject object, String name, int defaultValue) {
		return object.optInt(name, defaultValue);
	}

	public static JSONArray getJSONArray(JSONObject object, String name) {
		return object.optJSONArray(name);
	}

	public static JSONObject getJSONObject(JSONArray object, int name) {
		return object.optJSONObject(name);
	}

	public static float getFloat(JSONObject object, String name) {
		return getFloat(object, name, 0);
	}

	public static float getFloat(JSONObject object, String name,
			float defaultValue) {
		// The null fallback sends a missing key to defaultValue, while text that fails to parse
		// returns 0.
		String value = getString(object, name, null);
		if (null == value)
			return defaultValue;
		try
		{
			return Float.parseFloat(value);
		}catch(Exception ex)
		{
		}
		return 0;
	}

	public static boolean getBoolean(JSONObject object, String name) {
		return getBoolean(object, name, false);
	}

	public static boolean getBoolean(JSONObject object, String name,
			boolean defaultValue) {
		return object.optBoolean(name, defaultValue);
	}

	public static String Covert2ValidString(String value)
	{
		if(value == null)
			return "";
		String json = Object2JsonString(value);
		int nLen = json.length();
		if(nLen <= 2)
			return "";
		return json.substring(1,nLen - 1);
	}

	private static void append(StringBuilder tgt, String k, String v) {
		boolean isJSONStart = v.startsWith("{\"");
		boolean isJSONEnd = v.endsWith("\"}");
		boolean isJSONArray = v.startsWith("[{") && v.endsWith("}]");

		if (isJSONStart && isJSONEnd || isJSONArray) {
			tgt.append("\"");
			tgt.append(k);
			tgt.append("\":");
			tgt.append(v);
		} else {
			tgt.append("\"");
			tgt.append(k);
			tgt.append("\":\"");
			tgt.append(v);
			tgt.append("\"");
		}
	}

	public static String Object2JsonString(Object obj)
	{
		final Gson gson = new Gson();
		return gson.toJson(obj);
	}

}
