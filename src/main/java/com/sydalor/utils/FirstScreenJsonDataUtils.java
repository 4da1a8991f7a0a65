/*
 * Turns a JSON array of subject objects into a list of FirstScreenJsonData, one entry per element,
 * each holding the element's subjectId and subjectName.
 */
package com.sydalor.utils;

import com.sydalor.data.FirstScreenJsonData;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class FirstScreenJsonDataUtils {
	public static List<FirstScreenJsonData> parseJson(String json) {
		List<FirstScreenJsonData> list = new ArrayList<FirstScreenJsonData>();
		try {
			JSONArray jsonArray = new JSONArray(json);
			for (int i = 0; i < jsonArray.length(); i++) {
				JSONObject jsonObject = jsonArray.getJSONObject(i);
				FirstScreenJsonData data = new FirstScreenJsonData();
				data.setSubjectId(jsonObject.getString("subjectId"));
				data.setSubjectName(jsonObject.getString("subjectName"));
				list.add(data);
			}
		} catch (JSONException e) {
			// Parsing stops at the first missing key or malformed element, and entries added
			// before it stay in the list, so the caller gets an empty or partial list rather than
			// null.
			e.printStackTrace();
		}
		return list;
	}
}
