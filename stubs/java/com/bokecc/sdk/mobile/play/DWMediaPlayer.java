/*
 * Stand-in for the CC video SDK's player (not served by any registry): it keeps the video and
 * user ids it is given and the surface to draw on, and streams nothing.
 */
package com.bokecc.sdk.mobile.play;

import android.content.Context;
import android.view.SurfaceHolder;

public class DWMediaPlayer {

    private String videoId;
    private String userId;
    private SurfaceHolder holder;

    public void setVideoPlayInfo(String videoId, String userId, Context context) {
        this.videoId = videoId;
        this.userId = userId;
    }

    public void setDisplay(SurfaceHolder holder) {
        this.holder = holder;
    }

    public void prepareAsync() {
        System.out.println("DWMediaPlayer stand-in: no stream for video " + videoId + " of user " + userId);
    }

    public void release() {
        holder = null;
    }
}
