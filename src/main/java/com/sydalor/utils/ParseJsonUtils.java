/*
 * Turns JSON response strings into ReturnData objects by reading an integer "c", a string "m", and
 * either "data" or "url". Parse failures are printed and swallowed, so callers get an empty or
 * partly filled ReturnData instead of an exception.
 */
package com.sydalor.utils;

import com.sydalor.data.ReturnData;

import org.json.JSONException;
import org.json.JSONObject;

public class ParseJsonUtils {
	public static ReturnData parseJson(String json) {
		ReturnData returnData = new ReturnData();
		JSONObject jsonObject;
		try {
			jsonObject = new JSONObject(json);
			// Keys are read in order, so if "m" is missing, "c" is already set when the exception
			// stops the copying.
			returnData.setC(jsonObject.getInt("c"));
			returnData.setM(jsonObject.getString("m"));
			returnData.setData(jsonObject.getString("data"));
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return returnData;
	}

	public static ReturnData parseJsonUrl(String json) {
		ReturnData returnData = new ReturnData();
		JSONObject jsonObject;
		try {
			jsonObject = new JSONObject(json);
			returnData.setC(jsonObject.getInt("c"));
			returnData.setM(jsonObject.getString("m"));
			// Same as parseJson, but copies "url" in place of "data".
			returnData.setUrl(jsonObject.getString("url"));
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return returnData;
	}

	public static ReturnData parseJsonForCity(String json) {
		ReturnData returnData = new ReturnData();
		JSONObject jsonObject;
		try {
			// Only parses the input; no fields are read into the result.
			jsonObject = new JSONObject(json);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return returnData;
	}
}
