/*
 * Shows and hides one "loading" progress dialog for the given context. It keeps the last dialog so
 * that repeated show calls while it is visible do not stack another one.
 */
package com.sydalor.method;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * 加载数据时显示的进度对话框
 */
public class ProgressDialogLoader {

    private Context context;
    private ProgressDialog progressDialog;

    public ProgressDialogLoader(Context context) {
        this.context = context;
    }

    public void showProgressDialog() {
        if (progressDialog == null || !progressDialog.isShowing()) {
            progressDialog = ProgressDialog.show(context, null, "正在加载...");
        }
    }

    public void dismissProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }
}
