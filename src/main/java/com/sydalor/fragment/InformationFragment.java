/*
 * Shows four web pages in a ViewPager under four tappable titles, each with a cursor image beneath
 * it. initDatas opens a progress dialog and starts InforMation, which sends the category id to
 * "exam/ExamUrl.do" off the main thread and parses a base URL from the reply. A non-empty URL goes
 * through inforHandler to initViewPagers, which builds one WebViewFragment per page name, sets the
 * adapter, selects the start position and closes the dialog. Title taps go through setCurrentItem,
 * which moves the pager, turns the chosen cursor blue and sets one of the static CompositeActivity
 * flags. Swipes only recolor the cursors through the page listener.
 */
package com.sydalor.fragment;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.sydalor.activity.CompositeActivity;
import com.sydalor.categoryId_1.R;
import com.sydalor.data.ReturnData;
import com.sydalor.global.CustomerInfo;
import com.sydalor.method.BaseFragment;
import com.sydalor.method.ProgressDialogLoader;
import com.sydalor.method.RequestUrl;
import com.sydalor.utils.ParseJsonUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 资讯的类
 */
public class InformationFragment extends BaseFragment {

    private View view;

    private TextView tv_jieshao, tv_time, tv_dagang, tv_zixun;

    private ViewPager viewPager;

    /**
     * Cursor images under the four titles: the selected tab's cursor is blue and the others are
     * white.
     */
    private ImageView cursor1, cursor2, cursor3, cursor4;

    private ViewPagerAdapter pagerAdapter;
    // List 用来管理ImageView
    private List<ImageView> listImages = new ArrayList<>();

    /**
     * true only at the selected tab's index.
     */
    private List<Boolean> imgisCursor = new ArrayList<>();

    private List<Fragment> listViewPagers = new ArrayList<>();

    /**
     * Base URL from the server. It is stored by inforHandler just before initViewPagers appends
     * page names to it, so "base" becomes "base/introduce.htm" and so on.
     */
    private String url;

    /**
     * Created with no looper argument from onCreateView on the main thread, so handleMessage runs
     * there and can touch the views in initViewPagers.
     */
    private Handler inforHandler;

    private ProgressDialogLoader loader;


    private int position;

    private Context context;

    public InformationFragment() {
        super();
    }

    /**
     * position is the tab selected once the pages are built.
     */
    public InformationFragment(Context context, int position) {
        super();
        this.context = context;
        this.position = position;
    }

    /**
     * 获取InformationFragment的实例
     */
    public static InformationFragment newInstance() {

        // This leaves position 0.
        InformationFragment informationFragment = new InformationFragment();
        return informationFragment;
    }

    /**
     * @param activity Fragment对应的Activity
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.questioninformation_layout, container, false);

        initViews();
        initDatas();
        initClick();
        return view;

    }

    /**
     * The pages are built only when the task delivers a non-empty URL. Until then the dialog stays
     * up and the pager has no adapter; without a URL the dialog is closed and no page is built.
     */
    public void initDatas() {

        // Shown before the task starts. It is closed either at the end of initViewPagers or in
        // onPostExecute when no URL arrives.
        loader = new ProgressDialogLoader(getActivity());
        loader.showProgressDialog();

        inforHandler = new Handler() {

            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                url = (String) msg.obj;
                initViewPagers();
            }
        };

        // doInBackground runs off the main thread, and onPostExecute then runs on the main thread.
        new InforMation().execute();

    }

    /**
     * 在onCreateView方法执行完后会执行该方法
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    /**
     * 在onViewCreate方法执行完后会执行该方法
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    /**
     * 在一个Fragment不再使用时被执行
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * 保存当前Fragment的状态
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    /**
     * Index i in listImages, imgisCursor and listViewPagers refers to the same tab, from 0 to 3.
     * Each call starts them anew, so a rebuilt view holds four entries again.
     */
    private void initViewPagers() {
        listImages.clear();
        imgisCursor.clear();
        listViewPagers.clear();
        listImages.add(cursor1);
        listImages.add(cursor2);
        listImages.add(cursor3);
        listImages.add(cursor4);

        imgisCursor.add(true);
        imgisCursor.add(false);
        imgisCursor.add(false);
        imgisCursor.add(false);

        // Page order matches the title order used by ClickListener, from index 0 to 3.
        WebViewFragment web1 = new WebViewFragment(url + "/introduce.htm");
        WebViewFragment web2 = new WebViewFragment(url + "/testtime.htm");
        WebViewFragment web3 = new WebViewFragment(url + "/sblist.htm");
        WebViewFragment web4 = new WebViewFragment(url + "/inforlist.htm");

        listViewPagers.add(web1);
        listViewPagers.add(web2);
        listViewPagers.add(web3);
        listViewPagers.add(web4);

        // The child fragment manager is used because the pages are nested inside this fragment.
        pagerAdapter = new ViewPagerAdapter(getChildFragmentManager());
        viewPager.setAdapter(pagerAdapter);

        // This must follow setAdapter. setCurrentItem sets the CompositeActivity flag of position.
        initDatas(position);

        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {
                switch (position) {
                    case 0:
                        viewPager.setCurrentItem(0);
                        break;
                    case 1:
                        viewPager.setCurrentItem(1);
                        break;
                    case 2:
                        viewPager.setCurrentItem(2);
                        break;
                    case 3:
                        viewPager.setCurrentItem(3);
                        break;
                }

                // Swipes reach only this listener, so they recolor the cursors; the flags follow
                // when the title is tapped.
                for (int i = 0; i < listImages.size(); i++) {
                    listImages.get(i).setBackgroundColor(
                            getResources().getColor(R.color.white));
                    imgisCursor.set(i, false);
                }

                listImages.get(position).setBackgroundColor(
                        getResources().getColor(R.color.blue));
                imgisCursor.set(position, true);

            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // A limit of 4 keeps all four WebView pages alive, so swiping between them does not
        // destroy and reload them.
        viewPager.setOffscreenPageLimit(4);

        // Closes the dialog opened in initDatas once the pages are in place.
        loader.dismissProgressDialog();

    }

    /**
     * Must run before initDatas and initClick; the handler path later reads viewPager and the
     * cursor fields assigned here.
     */
    private void initViews() {

        viewPager = (ViewPager) view.findViewById(R.id.vvPager);
        tv_jieshao = (TextView) view.findViewById(R.id.textView_jieshao);
        tv_time = (TextView) view.findViewById(R.id.textView_time);
        tv_dagang = (TextView) view.findViewById(R.id.textView_dagang);
        tv_zixun = (TextView) view.findViewById(R.id.textView_zixun);

        cursor1 = (ImageView) view.findViewById(R.id.iv_info_chose1);
        cursor2 = (ImageView) view.findViewById(R.id.iv_info_chose2);
        cursor3 = (ImageView) view.findViewById(R.id.iv_info_chose3);
        cursor4 = (ImageView) view.findViewById(R.id.iv_info_chose4);
    }

    /**
     * Named like initDatas but takes the start index.
     */
    public void initDatas(int position) {
        setCurrentItem(position);
    }

    public void initClick() {
        ClickListener clickListener = new ClickListener();
        tv_jieshao.setOnClickListener(clickListener);
        tv_time.setOnClickListener(clickListener);
        tv_dagang.setOnClickListener(clickListener);
        tv_zixun.setOnClickListener(clickListener);
    }

    /**
     * 响应组件的点击事件
     */
    private class ClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            // Each title maps to its page index, which must match the order of listViewPagers.
            switch (v.getId()) {
                case R.id.textView_jieshao:
                    setCurrentItem(0);
                    break;
                case R.id.textView_time:
                    setCurrentItem(1);
                    break;
                case R.id.textView_dagang:
                    setCurrentItem(2);
                    break;
                case R.id.textView_zixun:
                    setCurrentItem(3);
                    break;
            }
        }
    }

    public void setCurrentItem(int position) {

        // Reselecting the current tab, as after a swipe to it, only sets its flag below.
        if (viewPager.getCurrentItem() != position) {
            viewPager.setCurrentItem(position);
            for (int i = 0; i < listImages.size(); i++) {
                listImages.get(i).setBackgroundColor(Color.WHITE);
                imgisCursor.set(i, false);
            }
            listImages.get(position).setBackgroundColor(Color.BLUE);
            imgisCursor.set(position, true);

        }
        // Exactly one of the four static flags becomes true for positions 0 to 3; for example,
        // position 2 sets scroll and clears section, topic and pay. Any other position changes no
        // flag.
        if (position == 0) {
            CompositeActivity.setSection(true);
            CompositeActivity.setTopic(false);
            CompositeActivity.setScroll(false);
            CompositeActivity.setPay(false);
        } else if (position == 1) {
            CompositeActivity.setSection(false);
            CompositeActivity.setTopic(true);
            CompositeActivity.setScroll(false);
            CompositeActivity.setPay(false);
        } else if (position == 2) {
            CompositeActivity.setScroll(true);
            CompositeActivity.setSection(false);
            CompositeActivity.setTopic(false);
            CompositeActivity.setPay(false);
        } else if (position == 3) {
            CompositeActivity.setPay(true);
            CompositeActivity.setScroll(false);
            CompositeActivity.setSection(false);
            CompositeActivity.setTopic(false);
        }

    }

    private class ViewPagerAdapter extends FragmentStatePagerAdapter {

        public ViewPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {

            // Returns the fragments built in initViewPagers. FragmentStatePagerAdapter may drop a
            // page's state and ask for the same instance again.
            return listViewPagers.get(position);
        }

        @Override
        public int getCount() {
            return listViewPagers.size();
        }
    }

    /**
     * Fetches the base URL for the current category off the main thread.
     */
    public class InforMation extends AsyncTask<Object, Object, String> {

        @Override
        protected String doInBackground(Object... params) {

            Map<String, Object> data = new HashMap<>();
            data.put("categoryId", CustomerInfo.getCategoryId());
            String url = null;
            String result = RequestUrl.sendData("exam/ExamUrl.do",
                    data);
            // With a null reply, url stays null and onPostExecute closes the dialog instead of
            // building pages.
            if (result != null) {
                ReturnData returnData = ParseJsonUtils.parseJsonUrl(result);
                url = returnData.getUrl();
            }
            return url;
        }

        @Override
        protected void onPostExecute(String result) {
            // A null or empty URL sends no message, so initViewPagers never runs; the dialog is
            // closed here instead.
            if (result != null && result.length() > 0) {
                // obtainMessage takes a pooled Message whose target is inforHandler; the URL rides
                // in obj.
                Message msg = inforHandler.obtainMessage();
                msg.obj = result;
                inforHandler.sendMessage(msg);
            } else {
                loader.dismissProgressDialog();
            }
        }
    }

}
