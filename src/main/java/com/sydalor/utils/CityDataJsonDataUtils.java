/*
 * Turns a JSON array of objects with id and name into CityData entries, in array order.
 */
package com.sydalor.utils;

import com.sydalor.data.CityData;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class CityDataJsonDataUtils {
	public static List<CityData> parseJson(String json) {
		List<CityData> list = new ArrayList<CityData>();
		try {
			JSONArray jsonArray = new JSONArray(json);
			for (int i = 0; i < jsonArray.length(); i++) {
				JSONObject jsonObject = jsonArray.getJSONObject(i);
				CityData cityData = new CityData();
				cityData.setId(jsonObject.getString("id"));
				cityData.setName(jsonObject.getString("name"));
				list.add(cityData);
			}
		} catch (JSONException e) {
			// A parsing error ends the loop, but the cities parsed before it are still returned;
			// malformed input yields an empty list.
			e.printStackTrace();
		}
		return list;
	}
}
