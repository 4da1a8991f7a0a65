/*
 * Video screen with a two-tab bar. Once its view exists it shows a progress dialog and fetches the
 * course list for the current customer and subject in a background task. The result is split into
 * a sale list and a bought list, and the hot page is placed in a container through this fragment's
 * child fragment manager. Bar clicks swap that container between pages built from either list, and
 * isLeft/isRight record the active tab so that clicking it again changes nothing.
 */
package com.sydalor.fragment;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.sydalor.categoryId_1.R;
import com.sydalor.data.ReturnData;
import com.sydalor.data.VideoData;
import com.sydalor.data.VideoHotData;
import com.sydalor.data.VideoMyData;
import com.sydalor.global.CustomerInfo;
import com.sydalor.global.GlobalProperty;
import com.sydalor.method.BaseFragment;
import com.sydalor.method.ProgressDialogLoader;
import com.sydalor.method.RequestUrl;
import com.sydalor.utils.FirstScreenVideoDataUtils;
import com.sydalor.utils.ParseJsonUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class VideoFragment extends BaseFragment {

    private ImageView iv_navigation_left, iv_navigation_right; // 导航栏图标
    private TextView tv_navigation_left, tv_navigation_right; // 导航栏名称
    /**
     * The left (hot) tab starts active, matching the page that onPostExecute adds first; each
     * click sets one flag and clears the other.
     */
    private boolean isLeft = true, isRight = false; // 用来防止重复点击同一个fragment
    private VideoHotFragment hotFragment; // 精品视频课
    private VideoMyFragment myFragment; // 我的视频课
    private List<VideoHotData> listHots; // 精品视频课数据
    private List<VideoMyData> listMy; // 我的视频课数据
    /**
     * Kept from onCreateView so that initView can look up the bar views.
     */
    private View view;
    private ProgressDialogLoader loader; // 加载过程显示圈


    // 获取一个VideoFragment的实例
    public static VideoFragment newInstance() {
        // No arguments are set; all state comes from the lifecycle methods below.
        VideoFragment videoFragment = new VideoFragment();
        return videoFragment;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Passing false for attachToRoot leaves attaching the returned view to the fragment
        // system.
        view = inflater.inflate(R.layout.video_layout, container, false);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        //初始化界面
        initView();
        //初始化数据
        initData();
        //导航栏按钮点击事件
        initOnClick();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    // 初始化界面
    private void initView() {
        iv_navigation_left = (ImageView) view.findViewById(R.id.imageButton_video_navigation_left);
        iv_navigation_right = (ImageView) view.findViewById(R.id.imageButton_video_navigation_right);
        tv_navigation_left = (TextView) view.findViewById(R.id.textview_video_navigation_left);
        tv_navigation_right = (TextView) view.findViewById(R.id.textview_video_navigation_right);
    }

    // 初始化数据
    private void initData() {
        loader = new ProgressDialogLoader(getActivity());
        // Created before the task starts, so onPostExecute and the tab clicks always have a list,
        // which stays empty if loading fails.
        listHots = new ArrayList<VideoHotData>();
        listMy = new ArrayList<VideoMyData>();

        // Dismissed in onPostExecute whether or not data arrived.
        loader.showProgressDialog();
        new VideoAsyncTask().execute();
    }

    // 导航栏按钮点击事件
    public void initOnClick() {
        ClickListener listener = new ClickListener();
        iv_navigation_left.setOnClickListener(listener);
        iv_navigation_right.setOnClickListener(listener);
    }

    /***********************************************************************************************************************
     ********************** 获取视频列表数据 ************************
     ***********************************************************************************************************************/
    /**
     * Thread Name： VideoAsyncTask
     * Introduce： 获取视频列表数据
     * 参数：String customerId
     * 参数：String subjectId
     * 返回：VideoData实体类
     */
    public class VideoAsyncTask extends AsyncTask<String, Void, VideoData> {

        @Override
        protected VideoData doInBackground(String... params) {

            Map<String, Object> data = new HashMap<String, Object>();
            // The course list is requested for the current customer and subject.
            data.put("customerId", CustomerInfo.getCustomerId());
            data.put("subjectId", CustomerInfo.getSubjectId());
            String result = RequestUrl.sendData(GlobalProperty.courseList, data);

            if (result != null) {
                ReturnData returnData = ParseJsonUtils.parseJson(result);
                String resultData = returnData.getData();
                // The data part becomes a VideoData, whose sale and bought lists onPostExecute
                // copies item by item.
                VideoData videoData = FirstScreenVideoDataUtils.parseJson(resultData);

                return videoData; // >>>>>onPostExecute
            }

            return null;
        }

        @Override
        protected void onPostExecute(VideoData result) {

            // Without a response, or once this fragment has left its activity, no child fragment
            // is added; the dialog is still closed below.
            if (result != null && isAdded()) {
                //精品视频课
                for (VideoHotData temp : result.getSaleList()) {
                    // Items are appended to the lists from initData, and the child pages are given
                    // these same list objects.
                    listHots.add(temp);
                }

                //我的视频课
                for (VideoMyData temp : result.getBuyList()) {
                    listMy.add(temp);
                }

                // 跳转到第二级fragment
                FragmentManager fragmentManager = getChildFragmentManager();
                FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();

                // The left flag is still set from the start, so this hot page matches the
                // highlighted tab.
                hotFragment = new VideoHotFragment(getActivity(), listHots);
                fragmentTransaction.replace(R.id.layout_video_fragment, hotFragment, "hotFragment");
                // The pages live in this fragment's own manager, whose back stack Back doesn't
                // pop: Back leaves the screen from either tab.
                fragmentTransaction.addToBackStack("hotFragment");
                // 加载时用户可能已离开界面（状态已保存）
                fragmentTransaction.commitAllowingStateLoss();
            }

            loader.dismissProgressDialog(); // 数据加载后,隐藏掉loader的progressbar
        }
    }

    /**
     * Class Introduce： 导航栏按钮跳转点击事件
     */
    private class ClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {

            // 获得fragmentManager,和fragmentTransaction
            FragmentManager fragmentManager = getChildFragmentManager();
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();

            // Clicking the active tab skips its branch, and the empty transaction is still
            // committed below.
            switch (v.getId()) {
                case R.id.imageButton_video_navigation_left:
                    // 跳转hotFragment
                    if (!isLeft) {
                        iv_navigation_left.setBackgroundResource(R.drawable.video_navigation_left2);
                        tv_navigation_left.setTextColor(getResources().getColor(R.color.white3));
                        isLeft = true;
                        iv_navigation_right.setBackgroundResource(R.drawable.video_navigation_right1);
                        tv_navigation_right.setTextColor(getResources().getColor(R.color.blue2));
                        isRight = false;

                        // A new page is built on every switch from the lists the task filled;
                        // before loading finishes they can be empty.
                        hotFragment = new VideoHotFragment(getActivity(), listHots);
                        fragmentTransaction.replace(R.id.layout_video_fragment, hotFragment, "hotFragment");
                        fragmentTransaction.addToBackStack("hotFragment");
                    }
                    break;
                case R.id.imageButton_video_navigation_right:
                    // 跳转myFragment
                    if (!isRight) {
                        iv_navigation_right.setBackgroundResource(R.drawable.video_navigation_right2);
                        tv_navigation_right.setTextColor(getResources().getColor(R.color.white3));
                        isRight = true;
                        iv_navigation_left.setBackgroundResource(R.drawable.video_navigation_left1);
                        tv_navigation_left.setTextColor(getResources().getColor(R.color.blue2));
                        isLeft = false;

                        myFragment = new VideoMyFragment(getActivity(), listMy);
                        fragmentTransaction.replace(R.id.layout_video_fragment, myFragment, "myFragment");
                        fragmentTransaction.addToBackStack("myFragment");
                    }
                    break;
            }
            // Plain commit(), unlike the commitAllowingStateLoss used after loading, throws
            // IllegalStateException if the state has already been saved.
            fragmentTransaction.commit();
        }
    }
}
