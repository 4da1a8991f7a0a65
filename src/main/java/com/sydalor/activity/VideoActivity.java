/*
 * Shows one course's details. onCreate lays out the screen, hides the info header and starts
 * VideoParticularsAsyncTask, which posts the customer and course ids and parses the reply into
 * videoParticularsData. On the main thread the task then fills the header and puts the catalogue
 * fragment into sticky_content. The segmented tabs swap that container between catalogue, lecturer
 * and description fragments built from the same course object. Until the task has stored a course,
 * getCourse() is null: tab changes and buy do nothing, and trial shows a dialog.
 */
package com.sydalor.activity;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.bokecc.sdk.mobile.download.Downloader;
import com.sydalor.categoryId_1.R;
import com.sydalor.data.ReturnData;
import com.sydalor.data.VideoParticularsData;
import com.sydalor.data.VideoParticularsTeacherinfoData;
import com.sydalor.fragment.VideoParticularsCatalogue;
import com.sydalor.fragment.VideoParticularsDetailedIntroduce;
import com.sydalor.fragment.VideoParticularsEcturerIntroduce;
import com.sydalor.global.CustomerInfo;
import com.sydalor.global.GlobalProperty;
import com.sydalor.method.CallPhone;
import com.sydalor.method.NoContentDialog;
import com.sydalor.method.ProgressDialogLoader;
import com.sydalor.method.RequestUrl;
import com.sydalor.method.SegmentedRadioGroup;
import com.sydalor.method.StickyLayout;
import com.sydalor.utils.ParseJsonUtils;
import com.sydalor.utils.VideoParticularsJsonDataUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 视频列表详情界面
 */

public class VideoActivity extends FragmentActivity implements RadioGroup.OnCheckedChangeListener, View.OnClickListener, StickyLayout.OnGiveUpTouchEventListener {

    private StickyLayout stickyLayout;
    /**
     * Static, so one map outlives this screen and is shared by every instance in the process.
     */
    public static HashMap<String, Downloader> downloaderHashMap = new HashMap<>();

    private SegmentedRadioGroup navigation;

    //视频课程详情
    private LinearLayout ll_videoParticulars;
    private TextView tv_class;
    private TextView tv_title2;
    private TextView tv_lecturer;
    private TextView tv_classHour;
    private TextView tv_price;
    private ImageButton ib_audition;
    private ImageButton ib_buy;
    private ImageButton ib_back;
    private ImageButton ib_phone;

    //视屏详情数据对象
    private VideoParticularsData videoParticularsData;
    //加载数据对话框
    private ProgressDialogLoader loader;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // 课程每次都从服务器重新加载，不让系统恢复旧的fragment
        super.onCreate(null);
        setContentView(R.layout.video_particulars);
        initView();
        initData();
    }

    /**
     * 初始化控件
     */
    private void initView() {
        stickyLayout = (StickyLayout) findViewById(R.id.sticky_layout);
        navigation = (SegmentedRadioGroup) findViewById(R.id.video_particulars_navigation);
        navigation.setOnCheckedChangeListener(this);
        ll_videoParticulars = (LinearLayout) findViewById(R.id.layout_video_particulars_info);
        tv_class = (TextView) findViewById(R.id.textview_video_particulars_class);
        tv_title2 = (TextView) findViewById(R.id.textview_video_particulars_title2);
        tv_lecturer = (TextView) findViewById(R.id.textview_video_particulars_lecturer);
        tv_classHour = (TextView) findViewById(R.id.textview_video_particulars_class_hour);
        tv_price = (TextView) findViewById(R.id.textview_video_particulars_price);
        ib_audition = (ImageButton) findViewById(R.id.imagebutton_video_particulars_audition);
        ib_buy = (ImageButton) findViewById(R.id.imagebutton_video_particulars_buy);
        ib_back = (ImageButton) findViewById(R.id.imageButton_video_particulars_back);
        ib_phone = (ImageButton) findViewById(R.id.imageButton_video_particulars_phone);
        ib_audition.setOnClickListener(this);
        ib_back.setOnClickListener(this);
        ib_phone.setOnClickListener(this);
        ib_buy.setOnClickListener(this);

    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // A transaction is begun on every check change, but it is committed only inside the guard
        // below.
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        // 课程还没加载到时没有可显示的内容
        if (group == navigation && videoParticularsData.getCourse() != null) {
            // Each tab replaces whatever sits in sticky_content and records the swap on the back
            // stack under the tab's tag. A new fragment is built every time from the current
            // course data.
            if (checkedId == R.id.radiobutton_video_particulars_catalogue) {//目录
                VideoParticularsCatalogue catalogue = new VideoParticularsCatalogue(videoParticularsData.getCourse().getPart(), videoParticularsData.getIsBuy());
                ft.replace(R.id.sticky_content, catalogue, "catalogue");
                ft.addToBackStack("catalogue");
            } else if (checkedId == R.id.radiobutton_video_particulars_ecturerIntroduce) {//讲师介绍
                VideoParticularsEcturerIntroduce ecturerIntroduce = new VideoParticularsEcturerIntroduce(videoParticularsData.getCourse().getTeacherinfo());
                ft.replace(R.id.sticky_content, ecturerIntroduce, "ecturerIntroduce");
                ft.addToBackStack("ecturerIntroduce");
            } else if (checkedId == R.id.radiobutton_video_particulars_detailedIntroduce) {//详情介绍
                VideoParticularsDetailedIntroduce detailedIntroduce = new VideoParticularsDetailedIntroduce(videoParticularsData.getCourse().getContent());
                ft.replace(R.id.sticky_content, detailedIntroduce, "detailedIntroduce");
                ft.addToBackStack("detailedIntroduce");
            }
            ft.commit();
        }
    }

    private void initData() {
        loader = new ProgressDialogLoader(this);
        // An empty data object is created up front so handlers that run before the task finishes
        // can call getCourse() on it; doInBackground later replaces this field with the parsed
        // object.
        videoParticularsData = new VideoParticularsData();
        stickyLayout.setOnGiveUpTouchEventListener(this);
        // The header stays hidden until onPostExecute decides whether to show it.
        ll_videoParticulars.setVisibility(View.GONE);
        loader.showProgressDialog();
        new VideoParticularsAsyncTask().execute();
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imageButton_video_particulars_back://返回鸭
                finish();
                break;
            case R.id.imageButton_video_particulars_phone:
                new CallPhone(this);
                break;
            case R.id.imagebutton_video_particulars_audition://试听
                // 课程没加载到或没有试听视频时不能试听
                if (videoParticularsData.getCourse() == null || videoParticularsData.getCourse().getAudition().isEmpty()) {
                    new NoContentDialog(this).showDialog("暂无法播放");
                    break;
                }
                // Only the first audition entry is used. The code cuts out the videoID= parameter
                // up to the next & (or to the end), then splits its value at the last underscore.
                // For a query holding videoID=U1_V9&autoStart=true this gives videoID=U1_V9, so
                // the video id is V9 and the user id is U1.
                String audition_url = videoParticularsData.getCourse().getAudition().get(0).getAudition_url();
                System.out.println(audition_url);
                int videoIdStart = audition_url.lastIndexOf("videoID=");
                int videoIdEnd = audition_url.indexOf("&", videoIdStart);
                audition_url = audition_url.substring(videoIdStart, videoIdEnd < 0 ? audition_url.length() : videoIdEnd);
                System.out.println(audition_url);
                // Both splits use the last underscore, so a value with several underscores keeps
                // the extra ones in the user id. A value with no underscore makes lastIndexOf
                // return -1, and the user-id substring then throws
                // StringIndexOutOfBoundsException.
                String videoId = audition_url.substring(audition_url.lastIndexOf("_") + 1, audition_url.length());
                CustomerInfo.setVideoID(videoId);
                String userId = audition_url.substring(audition_url.lastIndexOf("=") + 1, audition_url.lastIndexOf("_"));
                CustomerInfo.setUserID(userId);
                System.out.println("VideoID: " + CustomerInfo.getVideoID());
                System.out.println("UserID:  " + CustomerInfo.getUserID());
                // The ids reach VideoPlayActivity only through the CustomerInfo setters above; the
                // intent carries no extras.
                startActivity(new Intent(this, VideoPlayActivity.class));
                break;
            case R.id.imagebutton_video_particulars_buy://购买
                if (videoParticularsData.getCourse() == null) {
                    break;
                }
                // The course id and the course flag also go through CustomerInfo, and this intent
                // carries no extras either.
                CustomerInfo.setCourseId(videoParticularsData.getCourse().getId());
                CustomerInfo.setCourse(true);
                startActivity(new Intent(this, ProductInfoActivity.class));
                break;
            default:
                break;
        }
    }

    @Override
    public boolean giveUpTouchEvent(MotionEvent event) {
        View view;
        // Reads the catalogue list held statically by VideoParticularsCatalogue, so this relies on
        // a catalogue fragment having been created.
        view = VideoParticularsCatalogue.getLv_catalogue().getChildAt(0);
        boolean result = false;
        // Returns true only when the list sits at its very top: position 0 is the first visible
        // item and its view's top edge is not above the list. An empty list has no child at index
        // 0, so the result is false.
        if (null != view && view.getTop() >= 0 && VideoParticularsCatalogue.getLv_catalogue().getFirstVisiblePosition() == 0) {
            result = true;
        }
        return result;
    }

    @Override
    public void onBackPressed() {
        // finish() runs before super, so Back leaves this screen even when super pops a tab
        // fragment off the back stack.
        finish();
        super.onBackPressed();
    }

    /**
     * 视屏详请AsyncTask
     */
    private class VideoParticularsAsyncTask extends AsyncTask<String, Void, VideoParticularsData> {

        @Override
        protected VideoParticularsData doInBackground(String... params) {
            Map<String, Object> data = new HashMap<>();
            // Both ids come from CustomerInfo statics, so the course id must be set there before
            // this screen starts.
            data.put("customerId", CustomerInfo.getCustomerId());
            data.put("courseId", CustomerInfo.getCourseId());

            String result = RequestUrl.sendData(GlobalProperty.courseInfo, data);

            if (result != null) {
                // The reply is an envelope whose data string holds the course JSON. The field is
                // assigned on this background thread and the same object is returned, so
                // onPostExecute's result and videoParticularsData are one object.
                ReturnData returnData = ParseJsonUtils.parseJson(result);
                String resultData = returnData.getData();
                videoParticularsData = VideoParticularsJsonDataUtils.parseJson(resultData);
                Log.i("aaaa", videoParticularsData.getCourse() + "===========");
                return videoParticularsData;
            }
            // A null reply leaves the field holding the empty object from initData, and
            // onPostExecute only closes the dialog.
            return null;
        }

        @Override
        protected void onPostExecute(VideoParticularsData result) {
            if (result != null) {
                tv_title2.setText(result.getCourse().getName());
                // Every teacher name gets a trailing space: names A and B give 讲师：A B .
                StringBuffer teacherinfo = new StringBuffer();
                for (VideoParticularsTeacherinfoData teacherinfoData : result.getCourse().getTeacherinfo()) {
                    teacherinfo.append(teacherinfoData.getTeacher_name() + " ");
                }
                tv_lecturer.setText("讲师：" + teacherinfo.toString());
                tv_classHour.setText("课时：" + result.getCourse().getCourse_hour());
                tv_price.setText(result.getCourse().getPrice());
                // The hide flag is one-shot. When it is set, the header stays hidden for this load
                // and the flag is cleared, so the next load shows the header.
                if (!CustomerInfo.isVideoParticularsHide()) {
                    ll_videoParticulars.setVisibility(View.VISIBLE);
                } else {
                    CustomerInfo.setVideoParticularsHide(false);
                }
                // The catalogue is placed only when the course has at least one part. Otherwise
                // sticky_content stays empty until a tab is chosen.
                if (result.getCourse().getPart() != null && result.getCourse().getPart().size() > 0) {

                    FragmentManager fm = getSupportFragmentManager();
                    FragmentTransaction ft = fm.beginTransaction();

                    VideoParticularsCatalogue catalogue = new VideoParticularsCatalogue(videoParticularsData.getCourse().getPart(), videoParticularsData.getIsBuy());
                    ft.replace(R.id.sticky_content, catalogue, "catalogue");
                    ft.addToBackStack("catalogue");
                    // 加载时用户可能已离开界面（状态已保存）
                    ft.commitAllowingStateLoss();
                }
            }
            // Runs on both the success and the null path, so the progress dialog is closed either
            // way.
            loader.dismissProgressDialog();
        }
    }

}
