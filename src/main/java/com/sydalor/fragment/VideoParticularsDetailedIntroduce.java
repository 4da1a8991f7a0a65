/*
 * Fragment that shows a video's detailed introduction. It renders the HTML string given to the
 * constructor into the WebView of an inflated scroll-view layout.
 */
package com.sydalor.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.sydalor.categoryId_1.R;
import com.sydalor.method.WebViewUtils;

/**
 * 视频详情——详情介绍
 */
public class VideoParticularsDetailedIntroduce extends Fragment {

	private String content;

	public VideoParticularsDetailedIntroduce(String content) {
		this.content = content;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.video_particulars_scrollview,
				container, false);
		WebView webView = (WebView) view.findViewById(R.id.WebView_video_particulars);
		// An empty image address makes WebViewUtils append no image tag, so only the content HTML
		// is loaded.
		WebViewUtils.initDatas(webView, content, "");
		return view;
	}
}
