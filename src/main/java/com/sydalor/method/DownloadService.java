/*
 * Bound Service that returns a new DownloadBinder on each bind; the binder declares no methods.
 */
package com.sydalor.method;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

/**
 * 视频下载服务（下载功能暂未开放）
 */
public class DownloadService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return new DownloadBinder();
    }

    public class DownloadBinder extends Binder {
    }
}
