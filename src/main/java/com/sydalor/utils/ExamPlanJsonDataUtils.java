/*
 * Converts a JSON array of exam plan objects into ExamPlanData entries. Each entry holds the exam
 * name, the exam start time and the application start time, kept as the raw strings from the JSON.
 */
package com.sydalor.utils;

import com.sydalor.data.ExamPlanData;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class ExamPlanJsonDataUtils {
	public static List<ExamPlanData> parseJson(String json) {
		List<ExamPlanData> list = new ArrayList<ExamPlanData>();
		try {
			JSONArray jsonArray = new JSONArray(json);
			for (int i = 0; i < jsonArray.length(); i++) {
				JSONObject jsonObject = jsonArray.getJSONObject(i);
				ExamPlanData examPlanData = new ExamPlanData();
				examPlanData.setExamName(jsonObject.getString("examName"));
				examPlanData.setExamStartTime(jsonObject.getString("examStartTime"));
				examPlanData.setApplyStartTime(jsonObject.getString("applyStartTime"));
				list.add(examPlanData);
			}
		} catch (JSONException e) {
			// Errors are only logged, and the partial list up to the failing element is returned.
			e.printStackTrace();
		}
		return list;
	}
}
