/*
 * Constructing this object at once shows a confirmation dialog with the service phone number from
 * string resources, and confirming opens the dialer with that number.
 */
package com.sydalor.method;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.sydalor.categoryId_1.R;

/**
 * 拨打客服电话
 */
public class CallPhone {

    public CallPhone(final Context context) {
        final String number = context.getString(R.string.service_phone);
        new AlertDialog.Builder(context)
                .setMessage("拨打客服电话 " + number + " ？")
                .setPositiveButton("拨打", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // ACTION_DIAL only fills the number into the dialer, so the user still
                        // places the call and no call permission is needed.
                        context.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + number)));
                    }
                })
                .setNegativeButton("取消", null)
                .show();
    }
}
