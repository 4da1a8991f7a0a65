/*
 * Hosts the home screen. Five text views open the composite screen on tab 0 to 2, the city screen
 * or the user screen, and a background task fetches the current customer's exam plan and shows it
 * in a fragment. When WelcomeActivity's update flag is set, the flag is cleared and the update
 * check runs once. A static field holds the latest created instance so other code can test for it.
 */
package com.sydalor.activity;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.sydalor.categoryId_1.R;
import com.sydalor.data.ExamPlanData;
import com.sydalor.data.ReturnData;
import com.sydalor.fragment.ExamPlanFragment;
import com.sydalor.global.CustomerInfo;
import com.sydalor.global.GlobalProperty;
import com.sydalor.method.RequestUrl;
import com.sydalor.method.UpData;
import com.sydalor.utils.ExamPlanJsonDataUtils;
import com.sydalor.utils.ParseJsonUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 首页：题库、视频、资讯、地区、我，以及考试计划
 */
public class MainActivity extends FragmentActivity {

    /**
     * Set in onCreate and never cleared here, so isInstance stays true after the first creation.
     */
    public static MainActivity instance;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // 考试计划每次都从服务器重新加载，不让系统恢复旧的fragment
        super.onCreate(null);
        setContentView(R.layout.main_layout);
        instance = this;
        initClick();
        initDatas();
    }

    public static boolean isInstance() {
        return instance != null;
    }

    /**
     * 初始化点击事件
     */
    private void initClick() {
        ClickListener clickListener = new ClickListener();
        findViewById(R.id.textView_main_questionBank).setOnClickListener(clickListener);
        findViewById(R.id.textView_main_video).setOnClickListener(clickListener);
        findViewById(R.id.textView_main_information).setOnClickListener(clickListener);
        findViewById(R.id.textView_main_city).setOnClickListener(clickListener);
        findViewById(R.id.textView_main_user).setOnClickListener(clickListener);
    }

    /**
     * 加载考试计划，登入后检查一次版本更新
     */
    private void initDatas() {
        new ExamPlanTask().execute();
        // The flag is reset before UpData starts, so a later onCreate of this activity does not
        // run the update check again.
        if (WelcomeActivity.isUpdata()) {
            WelcomeActivity.setUpdata(false);
            new UpData(this).initDatas();
        }
    }

    class ClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.textView_main_questionBank://题库
                    startComposite(0);
                    break;
                case R.id.textView_main_video://视频
                    startComposite(1);
                    break;
                case R.id.textView_main_information://资讯
                    startComposite(2);
                    break;
                case R.id.textView_main_city://地区
                    startActivity(new Intent(MainActivity.this, CityActivity.class));
                    break;
                case R.id.textView_main_user://我
                    startActivity(new Intent(MainActivity.this, UserActivity.class));
                    break;
            }
        }
    }

    /**
     * Passes the tab index as the "onTabSelected" extra: 0 for the question bank, 1 for video and
     * 2 for information, matching the click cases above.
     */
    private void startComposite(int index) {
        Intent intent = new Intent(this, CompositeActivity.class);
        intent.putExtra("onTabSelected", index);
        startActivity(intent);
    }

    /**
     * 考试计划AsyncTask
     */
    private class ExamPlanTask extends AsyncTask<String, Void, List<ExamPlanData>> {

        @Override
        protected List<ExamPlanData> doInBackground(String... params) {
            Map<String, Object> data = new HashMap<>();
            data.put("customerId", CustomerInfo.getCustomerId());
            String result = RequestUrl.sendData(GlobalProperty.examPlan, data);
            if (result != null) {
                ReturnData returnData = ParseJsonUtils.parseJson(result);
                // The exam plan list is parsed from the data string of the already parsed response
                // envelope.
                return ExamPlanJsonDataUtils.parseJson(returnData.getData());
            }
            return null;
        }

        @Override
        protected void onPostExecute(List<ExamPlanData> result) {
            // Skips the fragment swap when the request failed or the activity is finishing.
            // commitAllowingStateLoss lets the replace go through even after the state has been
            // saved, which is acceptable because the plan is reloaded on every create anyway.
            if (result != null && !isFinishing()) {
                getSupportFragmentManager().beginTransaction()
                        .replace(R.id.layout_main_examPlan, new ExamPlanFragment(result))
                        .commitAllowingStateLoss();
            }
        }
    }
}
