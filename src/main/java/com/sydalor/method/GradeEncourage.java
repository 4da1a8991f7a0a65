/*
 * Shows a dialog asking the user to rate the app. Confirming opens a market details URI built from
 * the app's own package name.
 */
package com.sydalor.method;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

/**
 * 给我评分
 */
public class GradeEncourage {

    public void GradeDialog(final Context context) {
        new AlertDialog.Builder(context)
                .setMessage("喜欢就给我们评个分吧！")
                .setPositiveButton("去评分", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The package name comes from the running context, so the URI follows the
                        // app's application ID without hard-coding it.
                        context.startActivity(new Intent(Intent.ACTION_VIEW,
                                Uri.parse("market://details?id=" + context.getPackageName())));
                    }
                })
                .setNegativeButton("以后再说", null)
                .show();
    }
}
