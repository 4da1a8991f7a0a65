/*
 * Checks the server for a newer app version. initDatas reads the installed versionCode and runs an
 * AsyncTask that posts it to the update endpoint and parses the reply. If the reply's code is 200,
 * a dialog offers to open the returned download URL. Otherwise a "latest version" toast appears
 * only if setShow(true) was called first, so silent checks show nothing.
 */
package com.sydalor.method;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.widget.Toast;

import com.sydalor.data.ReturnData;
import com.sydalor.global.GlobalProperty;
import com.sydalor.utils.ParseJsonUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 版本更新
 */
public class UpData {

    private Context context;
    /**
     * 为 true 时，已是最新版本也提示
     */
    private boolean show;

    public UpData(Context context) {
        this.context = context;
    }

    public void setShow(boolean show) {
        this.show = show;
    }

    public void initDatas() {
        // Stays 0 if the package lookup fails, and 0 is then sent as the version.
        int versionCode = 0;
        try {
            versionCode = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        new UpDataTask().execute(versionCode);
    }

    private class UpDataTask extends AsyncTask<Integer, Void, ReturnData> {

        @Override
        protected ReturnData doInBackground(Integer... params) {
            Map<String, Object> data = new HashMap<String, Object>();
            // Only the version code is sent; the parsed reply's c value decides below whether an
            // update is offered.
            data.put("versionCode", params[0]);
            String result = RequestUrl.sendData(GlobalProperty.updata, data);
            // Null covers both network failure and a non-200 HTTP status, and it leads to the else
            // branch in onPostExecute.
            if (result != null) {
                return ParseJsonUtils.parseJsonUrl(result);
            }
            return null;
        }

        @Override
        protected void onPostExecute(final ReturnData result) {
            // onPostExecute runs on the UI thread, so the dialog and the toast can be shown here
            // directly.
            if (result != null && result.getC() == 200) {
                new AlertDialog.Builder(context)
                        .setMessage("发现新版本，是否更新？")
                        .setPositiveButton("更新", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(result.getUrl())));
                            }
                        })
                        .setNegativeButton("以后再说", null)
                        .show();
            } else if (show) {
                Toast.makeText(context, "已是最新版本", Toast.LENGTH_SHORT).show();
            }
        }
    }
}
