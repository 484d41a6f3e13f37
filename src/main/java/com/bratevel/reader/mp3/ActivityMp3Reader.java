/*
 * Plays the audio file of one BookDetail passed as the "model" extra, resuming from the
 * millisecond position that PrefsHelper saved under the item id and saving the position again in
 * onDestroy. onCreate finds the views and attaches listeners, then prepares the player and posts
 * DelayedPlayStarter to start playback 500 ms later. While playing, ProgressUpdater reposts itself
 * every 300 ms to move the seek bar and time label, and pausePlayback cancels it. The helper
 * classes in this package hold this activity and read or write its package-private fields, so
 * those fields are shared state between them.
 */
package com.bratevel.reader.mp3;

import android.app.Activity;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.bratevel.mobileforhznew.reader.R;
import com.bratevel.reader.model.BookDetail;
import com.bratevel.reader.util2.AppPaths;
import com.bratevel.reader.util2.PrefsHelper;

import java.io.IOException;

/**
 * Mp3 播放器功能 ，后退，快退，播放/暂停，快进，<br>
 * 播放进度条 <br>
 */
public class ActivityMp3Reader extends Activity {

    private ImageView backButton, nextButton, prevButton;
    /**
     * Shows ic_pause while playing and ic_play otherwise; pausePlayback, DelayedPlayStarter and
     * ControlClickListener switch it.
     */
    ImageView playButton; // start / pause

    SeekBar progressBar;
    private TextView titleView, totalTimeView;
    TextView timeView;

    /**
     * Stays null if the activity closes before initMediaPlayer, which is why the helpers check it
     * first.
     */
    MediaPlayer mediaPlayer = null;
    private String filePath;
    /**
     * ControlClickListener reads this flag, not the player state, to decide whether the play
     * button pauses or starts.
     */
    boolean playing = false;
    /**
     * Created with the activity, so every posted runnable runs on the main thread.
     */
    Handler handler = new Handler();

    private BookDetail item;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mp3_main);

        item = (BookDetail) getIntent().getSerializableExtra("model");
        // Without a model the screen closes before any view or player is set up; onDestroy then
        // sees a null player and skips saving.
        if (item == null) {
            closeReader();
            return;
        }
        // Views must exist first, because initMediaPlayer writes the title, bar and time labels.
        initComponent();
        initMediaPlayer();
    }

    private void initComponent() {
        backButton = (ImageView) findViewById(R.id.topbar_iv_back);
        titleView = (TextView) findViewById(R.id.activity_mp3_main_tv_title);
        timeView = (TextView) findViewById(R.id.activity_mp3_main_tv_time);
        totalTimeView = (TextView) findViewById(R.id.activity_mp3_main_tv_total_time);
        prevButton = (ImageView) findViewById(R.id.activity_mp3_main_iv_pre);
        nextButton = (ImageView) findViewById(R.id.activity_mp3_main_iv_next);
        playButton = (ImageView) findViewById(R.id.activity_mp3_main_iv_start);
        progressBar = (SeekBar) findViewById(R.id.activity_mp3_main_sb_progerss);
        progressBar.setOnSeekBarChangeListener(new SeekBarListener(this));
        // set listener
        ControlClickListener listener = new ControlClickListener(this);
        backButton.setOnClickListener(listener);
        playButton.setOnClickListener(listener);
        prevButton.setOnClickListener(listener);
        nextButton.setOnClickListener(listener);
    }

    private void initMediaPlayer() {
        // The id serves both as the preference key for the saved position and as the first
        // argument to buildMagPath.
        filePath = item.getId();
        int previousProgress = PrefsHelper.loadInt(ActivityMp3Reader.this, filePath);

        titleView.setText(item.getTitle());
        try {
            mediaPlayer = new MediaPlayer();
            String realPath = AppPaths.buildMagPath(filePath, item.getFileName());
            mediaPlayer.setDataSource(realPath);
            mediaPlayer.prepare();
            mediaPlayer.seekTo(previousProgress);
            int totalDuration = mediaPlayer.getDuration();
            // The bar range is 0 to the duration in ms, so bar progress and player positions share
            // one unit.
            progressBar.setMax(totalDuration);
            // A position of 0 is shown on the bar as 1.
            progressBar.setProgress(mediaPlayer.getCurrentPosition() > 0 ? mediaPlayer.getCurrentPosition() : 1);

            // Example: a 125000 ms track gives 125 s and is shown as "02:05"; a part second is
            // rounded up.
            totalTimeView.setText(formatTime(mediaPlayer.getDuration()));
            // The label shows the saved position rather than asking the player again.
            timeView.setText(formatTime(previousProgress));
            mediaPlayer.setOnCompletionListener(new CompletionListener(this));
        } catch (IOException e) {
            // A file that cannot be prepared closes the screen and shows a toast.
            e.printStackTrace();
            closeReader();
            AppPaths.showToast(getApplicationContext(), "文件无法播放");
        }
        // delay 500ms play
        handler.postDelayed(new DelayedPlayStarter(this), 500);
    }

    /**
     * A single shared instance: ProgressUpdater reposts this same object, so removeCallbacks with
     * it ends the loop.
     */
    Runnable progressUpdater = new ProgressUpdater(this);

    /**
     * A part second is rounded up. For example, 61500 ms gives 62 s and is shown as "01:02", and
     * 59500 ms is shown as "01:00". Zero is shown as "00:00".
     */
    static String formatTime(int milliseconds) {
        int totalSeconds = (milliseconds + 999) / 1000;

        // Minutes are not capped at 59: 3661000 ms gives 3661 s, shown as "61:01".
        return twoDigits(totalSeconds / 60) + ":"
        + twoDigits(totalSeconds % 60);
    }

    private static String twoDigits(int value) {
        if (value < 10) return "0" + value;
        return value + "";
    }

    /**
     * Also resets the icon, the loop and the flag when the player is already paused.
     */
    final void pausePlayback() {
        if (mediaPlayer == null) return;

        if (mediaPlayer != null && mediaPlayer.isPlaying()) mediaPlayer.pause();
        playButton.setImageResource(R.drawable.ic_play);
        handler.removeCallbacks(progressUpdater);
        playing = false;
    }

    /**
     * Used for the back key, the back button, a missing model and a file that cannot be prepared.
     */
    public final void closeReader() {
        finish();
        AppPaths.applyBackTransition(this);
    }

    @Override
    protected void onDestroy() {
        // The position is saved before release, because the released player can no longer report
        // it, and the loop is removed so it does not touch the released player.
        if (mediaPlayer != null) {
            PrefsHelper.saveInt(ActivityMp3Reader.this, filePath,
                mediaPlayer.getCurrentPosition());
            if (mediaPlayer != null) {
                if (mediaPlayer.isPlaying()) mediaPlayer.stop();
                mediaPlayer.release();
            }
            handler.removeCallbacks(progressUpdater);
        }
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Closes the screen and then still hands the key to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) closeReader();
        return super.onKeyDown(keyCode, event);
    }
}
