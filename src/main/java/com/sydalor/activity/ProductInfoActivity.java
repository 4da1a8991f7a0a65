/*
 * Shows the name and price of the course held in CustomerInfo. When CustomerInfo.isCourse() is
 * true, a background task posts the customer and course ids to the course info address and fills
 * the two text views from the course in the parsed reply. Otherwise no request is made and only
 * the back button does anything.
 */
package com.sydalor.activity;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.sydalor.categoryId_1.R;
import com.sydalor.data.ReturnData;
import com.sydalor.data.VideoParticularsData;
import com.sydalor.global.CustomerInfo;
import com.sydalor.global.GlobalProperty;
import com.sydalor.method.RequestUrl;
import com.sydalor.utils.ParseJsonUtils;
import com.sydalor.utils.VideoParticularsJsonDataUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 商品信息：所选课程的名称和价格
 */
public class ProductInfoActivity extends Activity {

    private TextView tv_name, tv_price;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.product_info_layout);
        tv_name = (TextView) findViewById(R.id.textView_product_name);
        tv_price = (TextView) findViewById(R.id.textView_product_price);
        findViewById(R.id.imageButton_product_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        if (CustomerInfo.isCourse()) {
            new ProductTask().execute();
        }
    }

    private class ProductTask extends AsyncTask<String, Void, VideoParticularsData> {

        @Override
        protected VideoParticularsData doInBackground(String... params) {
            Map<String, Object> data = new HashMap<>();
            data.put("customerId", CustomerInfo.getCustomerId());
            data.put("courseId", CustomerInfo.getCourseId());
            String result = RequestUrl.sendData(GlobalProperty.courseInfo, data);
            if (result != null) {
                ReturnData returnData = ParseJsonUtils.parseJson(result);
                // The reply data is parsed into the same structure used for video details; only
                // its course name and price are used here.
                return VideoParticularsJsonDataUtils.parseJson(returnData.getData());
            }
            return null;
        }

        @Override
        protected void onPostExecute(VideoParticularsData result) {
            // On a failed request the views are left as they are, and no error is shown.
            if (result != null) {
                tv_name.setText(result.getCourse().getName());
                tv_price.setText(result.getCourse().getPrice());
            }
        }
    }
}
