/*
 * Shows a simple message dialog with a single confirm button that just closes it, using the
 * context given at construction.
 */
package com.sydalor.method;

import android.app.AlertDialog;
import android.content.Context;

/**
 * 提示对话框
 */
public class NoContentDialog {

    private Context context;

    public NoContentDialog(Context context) {
        this.context = context;
    }

    public void showDialog(String text) {
        new AlertDialog.Builder(context).setMessage(text).setPositiveButton("确定", null).show();
    }
}
