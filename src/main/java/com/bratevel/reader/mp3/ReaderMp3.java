/*
 * A second mp3 screen with play, pause and stop buttons and a seek bar, opened with "id",
 * "mp3FilePath" and "title" extras. onCreate finds the views, then prepares the file and seeks to
 * the position PrefsHelper saved under the id, and only then attaches the listeners. Playback does
 * not start by itself: the progress loop runs from play until pause, stop or destroy removes it.
 * Helper classes in this package share its package-private player, handler, bar and loop. The back
 * button and the back key both leave through returnToMain to MainActivity.
 */
package com.bratevel.reader.mp3;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.bratevel.mobileforhznew.reader.R;
import com.bratevel.reader.ui.MainActivity;
import com.bratevel.reader.util2.AppPaths;
import com.bratevel.reader.util2.PrefsHelper;

import java.io.IOException;

/**
 * mp3 音乐播放器界面 及其控制
 */
public class ReaderMp3 extends Activity {
    private Button backButton;
    private TextView titleView;

    /* ctrl btn */
    private ImageView playButton, stopButton, pauseButton;

    private String bookId;

    /**
     * Created with the activity, before any data source is set.
     */
    MediaPlayer mediaPlayer = new MediaPlayer();

    /**
     * Starts MainActivity, finishes this screen and fades between them; also used when the file
     * cannot be prepared.
     */
    public final void returnToMain() {
        startActivity(new Intent(this, MainActivity.class));
        finish();
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    SeekBar progressBar;

    Handler handler = new Handler();

    /**
     * A single shared instance, reposted by ReaderProgressUpdater, so removeCallbacks with it ends
     * the loop.
     */
    Runnable progressUpdater = new ReaderProgressUpdater(this);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mp3_main);
        initComponent();
        // Listeners are attached after the player is prepared, so the bar values set during setup
        // are not handled as seeks.
        initMediaPlayer();
        backButton.setOnClickListener(new BackClickListener(this));
        playButton.setOnClickListener(new PlayClickListener(this));
        pauseButton.setOnClickListener(new PauseClickListener(this));
        stopButton.setOnClickListener(new StopClickListener(this));
        progressBar.setOnSeekBarChangeListener(new ReaderSeekListener(this));
    }

    /* init ctrl objs */
    private void initComponent() {
        playButton = (ImageView) findViewById(R.id.mp3_iv_start);
        stopButton = (ImageView) findViewById(R.id.mp3_iv_stop);
        pauseButton = (ImageView) findViewById(R.id.mp3_iv_pause);
        titleView = (TextView) findViewById(R.id.mp3_tv_title);
        progressBar = (SeekBar) findViewById(R.id.mp3_sb_bar);
        backButton = (Button) findViewById(R.id.mp3_btn_back);
    }

    private void initMediaPlayer() {
        bookId = getIntent().getStringExtra("id");
        String mp3FilePath = getIntent().getStringExtra("mp3FilePath");
        String title = getIntent().getStringExtra("title");

        // The position is in ms, saved by onDestroy under the same id.
        int previousProgress = PrefsHelper.loadInt(ReaderMp3.this, bookId);
        titleView.setText(title);
        try {
            mediaPlayer.setDataSource(mp3FilePath);
            mediaPlayer.prepare();
            mediaPlayer.seekTo(previousProgress);
            progressBar.setMax(mediaPlayer.getDuration());
            // A position of 0 is shown on the bar as 1.
            progressBar.setProgress(mediaPlayer.getCurrentPosition() > 0 ? mediaPlayer
                .getCurrentPosition() : 1);
        } catch (IOException e) {
            e.printStackTrace();
            // A file that cannot be prepared shows a toast and returns to MainActivity.
            AppPaths.showToast(getApplicationContext(), "文件无法播放");
            returnToMain();
        }
    }

    @Override
    protected void onDestroy() {
        if (mediaPlayer != null) {
            // The position is saved before release, because the released player can no longer
            // report it.
            PrefsHelper.saveInt(ReaderMp3.this, bookId,
                mediaPlayer.getCurrentPosition());
            if (mediaPlayer != null) {
                mediaPlayer.release();
            }
            handler.removeCallbacks(progressUpdater);
        }
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Goes to MainActivity and then still hands the key to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) returnToMain();
        return super.onKeyDown(keyCode, event);
    }
}
