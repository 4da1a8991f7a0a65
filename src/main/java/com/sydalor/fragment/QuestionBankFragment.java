/*
 * Shows questions with their analysis for the subject in CustomerInfo, one question per ViewPager
 * page, under four tabs that select question type 0 to 3. Clicking a tab stores the choice in
 * CompositeActivity's static flags, recolours the tabs, shows a progress dialog and starts a
 * background request with the customer id, subject id and type. When the reply arrives the dialog
 * is dismissed, the page list is rebuilt from the parsed AnalysisDataInfo list and a new adapter
 * is set. An empty or failed reply shows a no-content dialog. The first load uses the position
 * passed to the constructor.
 */
package com.sydalor.fragment;

import android.content.Context;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sydalor.activity.CompositeActivity;
import com.sydalor.categoryId_1.R;
import com.sydalor.data.AnalysisDataInfo;
import com.sydalor.data.ReturnData;
import com.sydalor.global.CustomerInfo;
import com.sydalor.global.GlobalProperty;
import com.sydalor.method.BaseFragment;
import com.sydalor.method.NoContentDialog;
import com.sydalor.method.ProgressDialogLoader;
import com.sydalor.method.RequestUrl;
import com.sydalor.utils.AnalysisJsonDataUtils;
import com.sydalor.utils.ParseJsonUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 题库：章节测试、专项训练、综合强化测试、模拟考试的题目解析
 */
public class QuestionBankFragment extends BaseFragment {

    /**
     * The array order fixes the type sent to the server: the tab at index 0 to 3 requests type 0
     * to 3.
     */
    private static final int[] TAB_IDS = {R.id.textView_question_section, R.id.textView_question_topic,
            R.id.textView_question_scroll, R.id.textView_question_pay};

    private Context context;
    private int position;
    private ViewPager viewPager;
    /**
     * Sized from TAB_IDS so that tabs[i] and type i always line up.
     */
    private TextView[] tabs = new TextView[TAB_IDS.length];
    /**
     * The adapter reads this field on every call, so it must be rebuilt before a new adapter is
     * set.
     */
    private List<Fragment> listViewPagers = new ArrayList<>();
    private ProgressDialogLoader loader;

    public QuestionBankFragment(Context context, int position) {
        super();
        this.context = context;
        this.position = position;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.question_bank_layout, container, false);
        viewPager = (ViewPager) view.findViewById(R.id.vPager_question);
        loader = new ProgressDialogLoader(context);
        for (int i = 0; i < TAB_IDS.length; i++) {
            final int type = i;
            tabs[i] = (TextView) view.findViewById(TAB_IDS[i]);
            tabs[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    setCurrentItem(type);
                }
            });
        }
        initDatas(position);
        return view;
    }

    /**
     * 记下所选题目类型，切换科目后仍显示该类型
     */
    public void setCurrentItem(int type) {
        // Exactly one flag becomes true; for type 2, setScroll gets true and the other three get
        // false.
        CompositeActivity.setSection(type == 0);
        CompositeActivity.setTopic(type == 1);
        CompositeActivity.setScroll(type == 2);
        CompositeActivity.setPay(type == 3);
        initDatas(type);
    }

    private void initDatas(int type) {
        for (int i = 0; i < tabs.length; i++) {
            // Example: type 1 colours the second tab blue and the other three black.
            tabs[i].setTextColor(i == type ? getResources().getColor(R.color.blue) : Color.BLACK);
        }
        loader.showProgressDialog();
        new AnalysisTask().execute(type);
    }

    private class ViewPagerAdapter extends FragmentStatePagerAdapter {

        public ViewPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return listViewPagers.get(position);
        }

        @Override
        public int getCount() {
            return listViewPagers.size();
        }
    }

    private class AnalysisTask extends AsyncTask<Integer, Void, List<AnalysisDataInfo>> {

        @Override
        protected List<AnalysisDataInfo> doInBackground(Integer... params) {
            Map<String, Object> data = new HashMap<>();
            data.put("customerId", CustomerInfo.getCustomerId());
            data.put("subjectId", CustomerInfo.getSubjectId());
            data.put("type", params[0]);
            String result = RequestUrl.sendData(GlobalProperty.questionAnalysis, data);
            if (result != null) {
                ReturnData returnData = ParseJsonUtils.parseJson(result);
                return AnalysisJsonDataUtils.parseJson(returnData.getData());
            }
            return null;
        }

        @Override
        protected void onPostExecute(List<AnalysisDataInfo> result) {
            // The dialog is dismissed before the isAdded check, so it closes even if the fragment
            // was detached while loading.
            loader.dismissProgressDialog();
            if (!isAdded()) {
                return;
            }
            listViewPagers = new ArrayList<>();
            if (result != null) {
                for (int i = 0; i < result.size(); i++) {
                    // Each page gets its 1-based number and the total; with three results the
                    // pages receive 1 and 3, 2 and 3, and 3 and 3.
                    listViewPagers.add(new AnalysisViewPagerFragment(context, result.get(i), i + 1, result.size()));
                }
            }
            // The child fragment manager is used because the pages are nested inside this
            // fragment.
            viewPager.setAdapter(new ViewPagerAdapter(getChildFragmentManager()));
            if (listViewPagers.isEmpty()) {
                new NoContentDialog(context).showDialog("暂无题目");
            }
        }
    }
}
