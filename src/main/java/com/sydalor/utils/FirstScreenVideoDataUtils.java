/*
 * Parses one JSON object holding a saleList array and a buyList array into a VideoData. Each sale
 * element becomes a VideoHotData with id, name, price and picurl. Each buy element becomes a
 * VideoMyData with the same fields but no price.
 */
package com.sydalor.utils;

import com.sydalor.data.VideoData;
import com.sydalor.data.VideoHotData;
import com.sydalor.data.VideoMyData;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class FirstScreenVideoDataUtils {
	public static VideoData parseJson(String json) {
		VideoData videoData = new VideoData();
		List<VideoHotData> saleList = new ArrayList<VideoHotData>();
		List<VideoMyData> buyList = new ArrayList<VideoMyData>();
		// Both lists are attached before any JSON is read, so the result never has null lists,
		// even when parsing fails at once.
		videoData.setSaleList(saleList);
		videoData.setBuyList(buyList);
		try {
			JSONObject jsonObject = new JSONObject(json);
			JSONArray sales = jsonObject.getJSONArray("saleList");
			for (int i = 0; i < sales.length(); i++) {
				JSONObject sale = sales.getJSONObject(i);
				VideoHotData hot = new VideoHotData();
				hot.setId(sale.getString("id"));
				hot.setName(sale.getString("name"));
				hot.setPrice(sale.getString("price"));
				hot.setPicurl(sale.getString("picurl"));
				saleList.add(hot);
			}
			// buyList is read only after every saleList element has succeeded; a failure inside
			// saleList leaves buyList empty.
			JSONArray buys = jsonObject.getJSONArray("buyList");
			for (int i = 0; i < buys.length(); i++) {
				JSONObject buy = buys.getJSONObject(i);
				VideoMyData my = new VideoMyData();
				my.setId(buy.getString("id"));
				my.setName(buy.getString("name"));
				my.setPicurl(buy.getString("picurl"));
				buyList.add(my);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return videoData;
	}
}
