/*
 * Reads customerId and categoryName from a login JSON object into a new LoginJsonData.
 */
package com.sydalor.utils;

import com.sydalor.data.LoginJsonData;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginJsonDataUtils {
	public static LoginJsonData parseJson(String json) {
		LoginJsonData loginJsonData = new LoginJsonData();
		try {
			JSONObject jsonObject = new JSONObject(json);
			loginJsonData.setCustomerId(jsonObject.getString("customerId"));
			loginJsonData.setCategoryName(jsonObject.getString("categoryName"));
		} catch (JSONException e) {
			// If categoryName is missing, customerId has already been set; the object is returned
			// either way.
			e.printStackTrace();
		}
		return loginJsonData;
	}
}
