/*
 * Robolectric tests for the audio, video and help screens. Audio length is registered with
 * ShadowMediaPlayer before a player opens the file, the shelf starts the screen that matches an
 * item's type, and the help pages are driven by synthetic leftward flings. Positions, view texts
 * and the next started activity are then checked.
 */
package com.bratevel.reader.mp3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.VideoView;

import com.bratevel.mobileforhznew.reader.R;
import com.bratevel.reader.Device;
import com.bratevel.reader.ui.BookshelfTest;
import com.bratevel.reader.ui.HelpActivity;
import com.bratevel.reader.ui.MainActivity;
import com.bratevel.reader.ui.PlayerVedioActivity;
import com.bratevel.reader.util2.AppPaths;
import com.bratevel.reader.util2.PrefsHelper;
import com.bratevel.reader.view.HelpViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class MediaTest {

	/** The device knows the length of the sample audio (three seconds). */
	static void knowLength(String path) {
		// MediaInfo takes the duration in ms and a preparation delay, here 0; 3000 ms shows as
		// 00:03.
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(path), new ShadowMediaPlayer.MediaInfo(3000, 0));
	}

	/** A swipe from right to left over the help pages. */
	static void flingLeft(View pages) {
		// The move runs from x 300 to x 20 in 30 ms at a fixed y, a left fling; settle(3) lets the
		// page animation finish.
		long t = SystemClock.uptimeMillis();
		pages.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 300, 200, 0));
		pages.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 200, 200, 0));
		pages.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, 50, 200, 0));
		pages.dispatchTouchEvent(MotionEvent.obtain(t, t + 30, MotionEvent.ACTION_UP, 20, 200, 0));
		Device.settle(3);
	}

	@Test
	public void anAudioBookPlaysPausesSkipsAndKeepsItsPlace() throws Exception {
		Device.shelve("301", "城市故事 第1集", "mp3", "/audio.mp3", "sample.mp3");
		// The length is registered for the same path that buildMagPath gives the shelved file, so
		// the player's source matches it.
		knowLength(AppPaths.buildMagPath("301", "/audio.mp3"));
		Activity main = Device.start();
		Device.click(BookshelfTest.row(main, 0));
		ActivityMp3Reader player = (ActivityMp3Reader) Device.launch(shadowOf(main).getNextStartedActivity());
		// Playback has not started at launch; it is playing only after the settle.
		assertFalse(player.mediaPlayer.isPlaying());
		Device.settle(3);
		assertEquals("城市故事 第1集", ((TextView) player.findViewById(R.id.activity_mp3_main_tv_title)).getText().toString());
		assertEquals("00:03", ((TextView) player.findViewById(R.id.activity_mp3_main_tv_total_time)).getText().toString());
		assertTrue(player.mediaPlayer.isPlaying());

		Device.click(player, R.id.activity_mp3_main_iv_start);
		assertFalse(player.mediaPlayer.isPlaying());
		// With playback paused, next moves the position to 3000, the end of the 3000 ms track, and
		// pre then moves it back to 1.
		Device.click(player, R.id.activity_mp3_main_iv_next);
		assertEquals(3000, player.mediaPlayer.getCurrentPosition());
		Device.click(player, R.id.activity_mp3_main_iv_pre);
		assertEquals(1, player.mediaPlayer.getCurrentPosition());
		Device.click(player, R.id.activity_mp3_main_iv_start);
		assertTrue(player.mediaPlayer.isPlaying());

		ShadowMediaPlayer shadow = Shadow.extract(player.mediaPlayer);
		// Completion resets the player: not playing, position under 100 ms and the time label back
		// to 00:00.
		shadow.invokeCompletionListener();
		assertFalse(player.playing);
		assertFalse(player.mediaPlayer.isPlaying());
		assertTrue(player.mediaPlayer.getCurrentPosition() < 100);
		assertEquals("00:00", player.timeView.getText().toString());

		// The position 2000 is set before leaving; onDestroy must save it under the magazine id
		// 301 in the preferences.
		player.mediaPlayer.seekTo(2000);
		Device.click(player, R.id.topbar_iv_back);
		assertTrue(player.isFinishing());
		player.onDestroy();
		assertEquals(2000, PrefsHelper.loadInt(main, "301"));
	}

	@Test
	public void theOlderPlayerPlaysPausesAndStops() {
		Device.start();
		String path = AppPaths.buildMagPath("302", "/audio.mp3");
		knowLength(path);
		// The older player is launched with its extras set by hand; id 302 is never shelved.
		Intent intent = new Intent(Device.app(), ReaderMp3.class);
		intent.putExtra("id", "302").putExtra("mp3FilePath", path).putExtra("title", "城市故事 第2集");
		ReaderMp3 player = (ReaderMp3) Device.launch(intent);
		assertEquals("城市故事 第2集", ((TextView) player.findViewById(R.id.mp3_tv_title)).getText().toString());
		Device.click(player, R.id.mp3_iv_start);
		assertTrue(player.mediaPlayer.isPlaying());
		// Ten settles let playback move the position past 0 before the pause; stop then resets
		// both the position and the progress bar to 0.
		Device.settle(10);
		Device.click(player, R.id.mp3_iv_pause);
		assertFalse(player.mediaPlayer.isPlaying());
		assertTrue(player.mediaPlayer.getCurrentPosition() > 0);
		Device.click(player, R.id.mp3_iv_stop);
		assertEquals(0, player.mediaPlayer.getCurrentPosition());
		assertEquals(0, player.progressBar.getProgress());
		Device.click(player, R.id.mp3_btn_back);
		assertEquals(MainActivity.class.getName(), shadowOf(player).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void aVideoPlaysFromTheShelf() throws Exception {
		Device.shelve("406", "古代文学课件", "class", "/lesson.mp4", "sample.mp4");
		Activity main = Device.start();
		Device.click(BookshelfTest.row(main, 0));
		PlayerVedioActivity video = Device.next(PlayerVedioActivity.class);
		VideoView view = (VideoView) video.findViewById(R.id.player_video_view);
		// The VideoView gets the shelved file's path for id 406.
		assertEquals(AppPaths.buildMagPath("406", "/lesson.mp4"), shadowOf(view).getVideoPath());
		assertTrue(view.isPlaying());
		video.onBackPressed();
		assertTrue(video.isFinishing());
	}

	@Test
	public void helpPagesRunToTheShelf() {
		Activity help = Device.launch(new Intent(Device.app(), HelpActivity.class));
		HelpViewGroup pages = (HelpViewGroup) help.findViewById(R.id.help_viewgroup);
		ViewGroup dots = (ViewGroup) help.findViewById(R.id.help_pagecontrol);
		// There are three page dots for three pages; from the first page, two flings reach the
		// last and the third goes past it to MainActivity.
		assertEquals(3, dots.getChildCount());
		assertEquals(View.GONE, help.findViewById(R.id.info_help_btn_back).getVisibility());
		for (int i = 0; i < 3; i++) {
			flingLeft(pages);
		}
		assertEquals(MainActivity.class.getName(), shadowOf(help).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void theShelfsHelpClosesOnlyOnAFlingPastItsLastPage() {
		Activity main = Device.start();
		Device.key(main, KeyEvent.KEYCODE_MENU);
		View panel = BookshelfTest.popup();
		Device.click(panel.findViewById(R.id.info_layout_tohelp));
		PopupWindow help = shadowOf(Device.app()).getLatestPopupWindow();
		HelpViewGroup pages = (HelpViewGroup) help.getContentView().findViewById(R.id.help_viewgroup);
		for (int i = 0; i < 3; i++) {
			flingLeft(pages);
		}
		assertFalse(help.isShowing());

		Device.click(panel.findViewById(R.id.info_layout_tohelp));
		assertTrue(help.isShowing());
		long t = SystemClock.uptimeMillis();
		// A tap with no movement must leave the popup showing; only a fling past the last page
		// closes it.
		pages.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 200, 200, 0));
		pages.dispatchTouchEvent(MotionEvent.obtain(t, t + 30, MotionEvent.ACTION_UP, 200, 200, 0));
		Device.settle(3);
		assertTrue(help.isShowing());
	}
}
