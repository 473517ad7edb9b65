/*
 * Plays the Intent's data URI in a VideoView that is created in code and used as the whole content
 * view, with standard media controls; playback starts straight away in onCreate.
 */
package com.zalrorix.portals_package3808.views.sonviews;

import android.app.Activity;
import android.os.Bundle;
import android.widget.MediaController;
import android.widget.VideoView;

/**
 * 播放Intent给出的视频地址
 */
public class VideoActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		VideoView videoView = new VideoView(this);
		setContentView(videoView);
		videoView.setMediaController(new MediaController(this));
		videoView.setVideoURI(getIntent().getData());
		videoView.start();
	}
}
