/*
 * Builds HTML for question text, options or analysis, optionally followed by an image tag, and
 * loads it into a given or newly created WebView.
 */
package com.sydalor.method;

import android.content.Context;
import android.webkit.WebView;

/**
 * 用WebView显示题目、选项和解析的HTML内容
 */
public class WebViewUtils {

    public static void initDatas(WebView webView, String html, String imgUrl) {
        String content = html;
        // A null or empty image address adds nothing; otherwise html A with imgUrl p.png becomes
        // A<br/><img src="p.png"/>.
        if (imgUrl != null && !imgUrl.equals("")) {
            content += "<br/><img src=\"" + imgUrl + "\"/>";
        }
        // With a null base URL, relative links in the HTML have no page to resolve against.
        webView.loadDataWithBaseURL(null, content, "text/html", "utf-8", null);
    }

    public static WebView initwebWebViewOther(Context context, String html, String imgUrl) {
        WebView webView = new WebView(context);
        initDatas(webView, html, imgUrl);
        return webView;
    }

    /**
     * 选项：“选项名. 选项内容”及选项图片
     */
    public static WebView initWebView(Context context, String optionName, String optionTitle,
                                      String optionImgUrl, boolean isAnalysis) {
        return initwebWebViewOther(context, optionName + ". " + optionTitle, optionImgUrl);
    }
}
