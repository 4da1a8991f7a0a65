/*
 * Copies a user's email, mobile and qq values from a JSON object into a new UserMainData.
 */
package com.sydalor.utils;

import com.sydalor.data.UserMainData;

import org.json.JSONException;
import org.json.JSONObject;

public class UserMainJsonDataUtils {
	public static UserMainData parseJson(String json) {
		UserMainData userMainData = new UserMainData();
		try {
			JSONObject jsonObject = new JSONObject(json);
			userMainData.setEmail(jsonObject.getString("email"));
			userMainData.setMobile(jsonObject.getString("mobile"));
			userMainData.setQq(jsonObject.getString("qq"));
		} catch (JSONException e) {
			// A missing key leaves that field and the fields after it unset, but the object is
			// still returned.
			e.printStackTrace();
		}
		return userMainData;
	}
}
