/*
 * Parses a JSON array of analyzed exam questions into AnalysisDataInfo objects. Each object holds
 * its question text, answers, result and analysis, plus a nested list of option objects from the
 * vos array. Every field is read with getString or getJSONArray, so a missing key throws
 * JSONException.
 */
package com.sydalor.utils;

import com.sydalor.data.AnalysisDataInfo;
import com.sydalor.data.AnalysisDataVos;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class AnalysisJsonDataUtils {
	public static List<AnalysisDataInfo> parseJson(String json) {
		List<AnalysisDataInfo> list = new ArrayList<AnalysisDataInfo>();
		try {
			JSONArray jsonArray = new JSONArray(json);
			for (int i = 0; i < jsonArray.length(); i++) {
				JSONObject jsonObject = jsonArray.getJSONObject(i);
				AnalysisDataInfo info = new AnalysisDataInfo();
				info.setExamQuestionType(jsonObject.getString("examQuestionType"));
				info.setExamQuestionTitle(jsonObject.getString("examQuestionTitle"));
				info.setImgUrl(jsonObject.getString("imgUrl"));
				info.setAnswer(jsonObject.getString("answer"));
				info.setMaterialType(jsonObject.getString("materialType"));
				info.setMaterial(jsonObject.getString("material"));
				info.setResult(jsonObject.getString("result"));
				info.setCustomerAnswer(jsonObject.getString("customerAnswer"));
				List<AnalysisDataVos> vos = new ArrayList<AnalysisDataVos>();
				// Options are required: an element without a vos array ends parsing at that
				// element.
				JSONArray vosArray = jsonObject.getJSONArray("vos");
				for (int j = 0; j < vosArray.length(); j++) {
					JSONObject vo = vosArray.getJSONObject(j);
					AnalysisDataVos dataVos = new AnalysisDataVos();
					dataVos.setExamQuestionOptionName(vo.getString("examQuestionOptionName"));
					dataVos.setExamQuestionOptionTitle(vo.getString("examQuestionOptionTitle"));
					dataVos.setOptionImgUrl(vo.getString("optionImgUrl"));
					vos.add(dataVos);
				}
				info.setVos(vos);
				info.setAnalysis(jsonObject.getString("analysis"));
				info.setAnalysisImg(jsonObject.getString("analysisImg"));
				info.setKnowledge(jsonObject.getString("knowledge"));
				info.setErrorRate(jsonObject.getString("errorRate"));
				list.add(info);
			}
		} catch (JSONException e) {
			// On any JSONException, parsing stops and the entries built so far are returned, so
			// one bad element cuts the list short. Text that is not a JSON array gives an empty
			// list.
			e.printStackTrace();
		}
		return list;
	}
}
