/*
 * Plays a downloaded video with the system's playback controls. The item passed as the "model"
 * extra supplies the id and file name that locate the file. Playback starts as soon as the screen
 * is created and is stopped on every path that finishes the activity.
 */
package com.bratevel.reader.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;
import android.widget.MediaController;
import android.widget.VideoView;

import com.bratevel.mobileforhznew.reader.R;
import com.bratevel.reader.model.BookDetail;
import com.bratevel.reader.util2.AppPaths;

/**
 * Plays a downloaded video ("model") with the system's playback controls; Back returns.
 */
public class PlayerVedioActivity extends Activity {
	VideoView videoView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_player_video);
		// The extra must hold a BookDetail; without one, the cast yields null and the next use of
		// item fails.
		BookDetail item = (BookDetail) getIntent().getSerializableExtra("model");
		videoView = (VideoView) findViewById(R.id.player_video_view);
		videoView.setMediaController(new MediaController(this));
		videoView.setVideoPath(AppPaths.buildMagPath(item.getId(), item.getFileName()));
		videoView.start();
	}

	/**
	 * The platform's default Back handling calls finish, so stopping playback here covers both
	 * Back and any direct finish; the back transition runs after the activity is finishing.
	 */
	@Override
	public void finish() {
		videoView.stopPlayback();
		super.finish();
		AppPaths.applyBackTransition(this);
	}
}
