/*
 * Shows one answered exam question for review, using the context, question data, position and
 * total passed to the constructor. onCreateView inflates the layout, initViews binds the child
 * views, and initDatas fills them. For the "AskQuestion" type, the reference answer is shown in
 * its own WebView and the choice-answer rows are hidden. Every other type shows the question or
 * its material, the correct answer, the user's answer colored by the result, and one WebView per
 * option. Both paths then show the analysis, the knowledge point and the error rate.
 */
package com.sydalor.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sydalor.categoryId_1.R;
import com.sydalor.data.AnalysisDataInfo;
import com.sydalor.data.AnalysisDataVos;
import com.sydalor.method.WebViewUtils;

import java.util.List;

/**
 * 解析显示的Fragment
 */
public class AnalysisViewPagerFragment extends Fragment {

    /**
     * Root of the inflated layout. initViews and initDatas look up children from it, so it must be
     * assigned before either of them runs.
     */
    private View view;

    private TextView tv_ExamQuestionType, tv_CurrentNumber, tv_CompletedSum, tv_Answer, tv_CustomerAnswer, tv_Knowledge, tv_Statistics;

    private WebView wv_ExamQuestionTitle, wv_AskQuestion, wv_Analysis;

    private List<AnalysisDataVos> vos;

    private ViewGroup viewGroupAnswer;

    private Context context;

    private AnalysisDataInfo info;

    /**
     * number is shown as the current position and sum as the total. Both must be non-null, because
     * initDatas calls toString on each.
     */
    private Integer number, sum;

    /**
     * The values are only stored here. Nothing reads them until onCreateView, so setInfo can still
     * replace info before the view is built.
     */
    public AnalysisViewPagerFragment(Context context, AnalysisDataInfo info, Integer number, Integer sum) {
        super();
        this.context = context;
        this.info = info;
        this.number = number;
        this.sum = sum;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.analysis_viewpager_item, container, false);
        // initViews must run first, because initDatas writes to every field it assigns.
        initViews();
        initDatas();
        return view;
    }

    public void initViews() {
        tv_ExamQuestionType = (TextView) view.findViewById(R.id.textView_analysis_vPager_examQuestionType);
        tv_CurrentNumber = (TextView) view.findViewById(R.id.textView_analysis_vPager_currentNumber);
        tv_CompletedSum = (TextView) view.findViewById(R.id.textView_analysis_vPager_CompletedSum);
        wv_ExamQuestionTitle = (WebView) view.findViewById(R.id.WebView_analysis_vPager_examQuestionTitle);
        tv_Answer = (TextView) view.findViewById(R.id.textview_analysis_answer);
        tv_CustomerAnswer = (TextView) view.findViewById(R.id.textview_analysis_customer_answer);
        wv_AskQuestion = (WebView) view.findViewById(R.id.WebView_analysis_vPager_AskQuestion);
        wv_Analysis = (WebView) view.findViewById(R.id.WebView_analysis_analysis);
        tv_Knowledge = (TextView) view.findViewById(R.id.textView_analysis_knowledge);
        tv_Statistics = (TextView) view.findViewById(R.id.textView_analysis_statistics);
    }

    public void initDatas() {

        // For example, number 3 and sum 20 show as "3" and "/20题".
        tv_CurrentNumber.setText(number.toString());
        tv_CompletedSum.setText("/" + sum.toString() + "题");

        // 区分问答题和选择题
        if (info.getExamQuestionType().equals("AskQuestion")) {
            //设置题干显示
            WebViewUtils.initDatas(wv_ExamQuestionTitle, info.getExamQuestionTitle(), info.getImgUrl());
            //设置题目类型显示
            tv_ExamQuestionType.setText("【" + QuestionsViewPagerFragment.ExamQuestionType.valueOf(info.getExamQuestionType()).getChineseName() + "】");

            // The answer for this type is shown in wv_AskQuestion below, so the choice-style
            // answer rows and the separator are hidden.
            tv_Answer.setVisibility(View.GONE);
            tv_CustomerAnswer.setVisibility(View.GONE);

            LinearLayout lineLayout = (LinearLayout) view.findViewById(R.id.layout_analysis_line);
            lineLayout.setVisibility(View.GONE);

            LinearLayout answerlLayout = (LinearLayout) view.findViewById(R.id.layout_analysis_AskQuestion);
            WebViewUtils.initDatas(wv_AskQuestion, info.getAnswer(), "");
            answerlLayout.setVisibility(View.VISIBLE);

        } else {
            // Container that receives views built in code: the optional type label, the question
            // WebView for material groups, and one WebView per option. Each call adds views, so
            // running initDatas twice on one view would duplicate them.
            viewGroupAnswer = (ViewGroup) view.findViewById(R.id.layout_analysis_answer);
            // A non-empty material type means the main WebView shows the material text without an
            // image, and the question itself goes into a WebView added below it. getMaterialType
            // must not be null, since equals is called on it.
            if (!info.getMaterialType().equals("")) {
                WebViewUtils.initDatas(wv_ExamQuestionTitle, info.getMaterial(), "");

                // The label's text is set only when the material type is "Material"; otherwise it
                // is hidden.
                TextView tv_CrossheadType = new TextView(context);
                tv_CrossheadType.setTextSize(16f);
                tv_CrossheadType.setTextColor(getResources().getColor(R.color.blue));
                viewGroupAnswer.addView(tv_CrossheadType);

                WebView webViewCrosshead = WebViewUtils.initwebWebViewOther(context, info.getExamQuestionTitle(),
                        info.getImgUrl());
                viewGroupAnswer.addView(webViewCrosshead);
                // Any material type other than "Material" must be an ExamQuestionType constant
                // name, or valueOf throws IllegalArgumentException. The header then shows that
                // type and the label is hidden. For "Material", the header reads 【材料】 and the
                // label shows the question's own type.
                if (!info.getMaterialType().equals("Material")) {
                    tv_ExamQuestionType.setText("【" + QuestionsViewPagerFragment.ExamQuestionType.valueOf(info.getMaterialType()).getChineseName()
                            + "】");
                    tv_CrossheadType.setVisibility(View.GONE);
                } else {
                    tv_ExamQuestionType.setText("【材料】");
                    tv_CrossheadType.setText("【" + QuestionsViewPagerFragment.ExamQuestionType.valueOf(info.getExamQuestionType()).getChineseName()
                            + "】");
                }

            } else {
                // Without material, the question title and its image go straight into the main
                // WebView.
                WebViewUtils.initDatas(wv_ExamQuestionTitle, info.getExamQuestionTitle(), info
                        .getImgUrl());
                tv_ExamQuestionType.setText("【" + QuestionsViewPagerFragment.ExamQuestionType
                        .valueOf(info.getExamQuestionType()).getChineseName() + "】");
            }

            tv_Answer.setText("正确答案：" + info.getAnswer());
            // "Unfinished" shows "空" in red, any result other than "Right" shows the user's answer
            // in red, and "Right" shows it in green. getResult must not be null.
            if (info.getResult().equals("Unfinished")) {
                tv_CustomerAnswer.setText("您的答案：空");
                tv_CustomerAnswer.setTextColor(getResources().getColor(R.color.red));
            } else if (!info.getResult().equals("Right")) {
                tv_CustomerAnswer.setText("您的答案：" + info.getCustomerAnswer());
                tv_CustomerAnswer.setTextColor(getResources().getColor(R.color.red));
            } else {
                tv_CustomerAnswer.setText("您的答案：" + info.getCustomerAnswer());
                tv_CustomerAnswer.setTextColor(getResources().getColor(R.color.green));
            }

            vos = info.getVos();

            DisplayMetrics metric = new DisplayMetrics();
            getActivity().getWindowManager().getDefaultDisplay().getMetrics(metric);
            // B0 题型不显示选项内容
            if (!"B0".equals(info.getExamQuestionType())) {
                // A null option title or image URL is replaced with "" on the shared
                // AnalysisDataVos objects before the WebView is built, so the data in info is
                // changed in place.
                for (int i = 0; i < vos.size(); i++) {
                    if (vos.get(i).getExamQuestionOptionTitle() == null) {
                        vos.get(i).setExamQuestionOptionTitle("");
                    }
                    if (vos.get(i).getOptionImgUrl() == null) {
                        vos.get(i).setOptionImgUrl("");
                    }
                    WebView wv_answer = WebViewUtils.initWebView(context, vos.get(i).getExamQuestionOptionName(), vos.get(i)
                            .getExamQuestionOptionTitle(), vos.get(i).getOptionImgUrl(), true);
                    viewGroupAnswer.addView(wv_answer);
                }
            }
        }

        // 题目解析内容
        WebViewUtils.initDatas(wv_Analysis, info.getAnalysis(), info.getAnalysisImg());
        // Reached by both question types. For example, an error rate of 35 shows as "平均错误率35%".
        tv_Knowledge.setText(info.getKnowledge());
        tv_Statistics.setText("平均错误率" + info.getErrorRate() + "%");
    }

    public AnalysisDataInfo getInfo() {
        return info;
    }

    /**
     * Changing info after onCreateView does not redraw anything, because the views are filled only
     * once in initDatas.
     */
    public void setInfo(AnalysisDataInfo info) {
        this.info = info;
    }

}
