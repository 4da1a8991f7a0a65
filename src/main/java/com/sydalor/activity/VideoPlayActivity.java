/*
 * Plays a video through DWMediaPlayer onto the layout's SurfaceView, using the video id and user
 * id stored in CustomerInfo, and releases the player when the activity is destroyed.
 */
package com.sydalor.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.SurfaceView;
import android.view.View;

import com.bokecc.sdk.mobile.play.DWMediaPlayer;
import com.sydalor.categoryId_1.R;
import com.sydalor.global.CustomerInfo;

/**
 * 视频播放
 */
public class VideoPlayActivity extends Activity {

    private DWMediaPlayer player;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.video_play_layout);
        SurfaceView surfaceView = (SurfaceView) findViewById(R.id.surfaceView_video_play);
        findViewById(R.id.imageButton_video_play_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Play info and display are set before prepareAsync, which prepares in the background
        // instead of blocking onCreate.
        player = new DWMediaPlayer();
        player.setVideoPlayInfo(CustomerInfo.getVideoID(), CustomerInfo.getUserID(), this);
        player.setDisplay(surfaceView.getHolder());
        player.prepareAsync();
    }

    @Override
    protected void onDestroy() {
        // Releases the player created in onCreate so its resources do not outlive the screen.
        player.release();
        super.onDestroy();
    }
}
