/*
 * Shows the about screen: a back button that closes the activity, and a text view with the app
 * name followed by the installed package's version name.
 */
package com.sydalor.activity;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.sydalor.categoryId_1.R;

/**
 * 关于我们
 */
public class AboutUsActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.about_us_layout);
        findViewById(R.id.imageButton_about_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Starts empty so that if the package lookup throws, the label still shows the app name
        // and " 版本 " with nothing after it.
        String versionName = "";
        try {
            versionName = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        TextView tv_version = (TextView) findViewById(R.id.textView_about_version);
        tv_version.setText(getString(R.string.app_name) + " 版本 " + versionName);
    }
}
