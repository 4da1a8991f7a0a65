/*
 * Lists exam plans in a ListView whose rows cannot be selected. initData copies each ExamPlanData
 * into three parallel string lists: the name, the exam start time and the registration start time.
 * AppointExamAdapter reads these lists by position and formats both times from millisecond strings
 * into "yyyy年MM月dd日" dates.
 */
package com.sydalor.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.sydalor.categoryId_1.R;
import com.sydalor.data.ExamPlanData;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class ExamPlanFragment extends Fragment {

    private ListView lv_AppointExam;

    /**
     * Parallel lists: index i in each comes from element i of examPlanDatas, so all three have its
     * length.
     */
    private List<String> listExamPlan_number, listExamPlan_examStartTim, listExamPlan_applyStartTime;

    private List<ExamPlanData> examPlanDatas;

    /**
     * examPlanDatas stays null here, and onCreateView needs it set because initData iterates over
     * it.
     */
    public ExamPlanFragment() {
        super();
    }

    public ExamPlanFragment(List<ExamPlanData> examPlanDatas) {
        super();
        this.examPlanDatas = examPlanDatas;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.exam_plan_listview, container, false);
        lv_AppointExam = (ListView) view.findViewById(R.id.listView_examPlan);
        // A transparent cache color hint lets the list background show through while scrolling.
        lv_AppointExam.setCacheColorHint(Color.TRANSPARENT);
        // Must run before the adapter is set, because getView reads the three lists built here.
        initData(examPlanDatas);
        AppointExamAdapter adapter = new AppointExamAdapter();
        lv_AppointExam.setAdapter(adapter);
        return view;
    }

    public void initData(List<ExamPlanData> examPlanDatas) {

        // New lists on each call, so calling again replaces the data instead of appending to it.
        listExamPlan_number = new ArrayList<>();
        listExamPlan_examStartTim = new ArrayList<>();
        listExamPlan_applyStartTime = new ArrayList<>();

        for (ExamPlanData examPlanData : examPlanDatas) {
            listExamPlan_number.add(examPlanData.getExamName());
            listExamPlan_examStartTim.add(examPlanData.getExamStartTime());
            listExamPlan_applyStartTime.add(examPlanData.getApplyStartTime());
        }
    }

    /**
     * 适配器
     */
    public class AppointExamAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            // The count comes from examPlanDatas while getView reads the parallel lists; these
            // stay in step because initData adds exactly one entry per element.
            return examPlanDatas.size();
        }

        @Override
        public boolean areAllItemsEnabled() {
            return false;
        }

        @Override
        public boolean isEnabled(int position) {
            // Every row is disabled, so rows take no clicks and show no selection.
            return false;
        }

        @Override
        public Object getItem(int position) {
            return examPlanDatas.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder;
            // A new row is inflated and its TextViews are looked up once, then the holder is
            // stored in the tag. Recycled rows reuse that holder instead of calling findViewById
            // again.
            if (convertView == null) {
                convertView = LayoutInflater.from(getActivity()).inflate(R.layout.exam_plan_listview_item, null, true);
                viewHolder = new ViewHolder();
                viewHolder.examPlan_number = (TextView) convertView.findViewById(R.id.textView_examPlan_number);
                viewHolder.examPlan_examStartTim = (TextView) convertView.findViewById(R.id.textView_examPlan_examStartTime);
                viewHolder.examPlan_applyStartTime = (TextView) convertView.findViewById(R.id.textView_examPlan_applyStartTime);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            viewHolder.examPlan_number.setText(listExamPlan_number.get(position));
            viewHolder.examPlan_examStartTim.setText("考试时间：" + DateFormatting(listExamPlan_examStartTim.get(position)));
            viewHolder.examPlan_applyStartTime.setText("报名时间：" + DateFormatting(listExamPlan_applyStartTime.get(position)));
            return convertView;
        }

        class ViewHolder {
            TextView examPlan_number, examPlan_examStartTim, examPlan_applyStartTime;
        }

        /**
         * gmt must be a decimal count of milliseconds since the epoch, or Long.parseLong throws
         * NumberFormatException. The date uses the device's default time zone, so under UTC
         * "86400000" gives "1970年01月02日".
         */
        public String DateFormatting(String gmt) {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日");
            String date = sdf.format(new Date(Long.parseLong(gmt)));
            return date;
        }

    }

}
