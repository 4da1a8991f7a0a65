/*
 * Shows a teacher introduction in a WebView by passing the text of the first entry in the given
 * list to WebViewUtils.initDatas; any later entries are never shown.
 */
package com.sydalor.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.sydalor.categoryId_1.R;
import com.sydalor.data.VideoParticularsTeacherinfoData;
import com.sydalor.method.WebViewUtils;

import java.util.List;

/**
 * 视频详情——教师介绍
 */
public class VideoParticularsEcturerIntroduce extends Fragment {

	private List<VideoParticularsTeacherinfoData> teacherinfoData;
	private WebView webView;
	
	/**
	 * Keeps the caller's list itself, which must hold at least one entry by the time the view is
	 * created.
	 */
	public VideoParticularsEcturerIntroduce(
			List<VideoParticularsTeacherinfoData> teacherinfoData) {
		this.teacherinfoData=teacherinfoData;
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		
		View view = inflater.inflate(R.layout.video_particulars_scrollview,
				container, false);
		
		webView = (WebView) view.findViewById(R.id.WebView_video_particulars);
		new WebViewUtils();
		// get(0) throws IndexOutOfBoundsException on an empty list, so an empty teacher list fails
		// here.
		WebViewUtils.initDatas(webView, teacherinfoData.get(0).getTeacher_intro(), "");
		
		return view;
	}
}
