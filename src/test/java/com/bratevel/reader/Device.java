package com.bratevel.reader;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bratevel.reader.db.DownloadStore;
import com.bratevel.reader.model.BookDetail;
import com.bratevel.reader.util2.AppPaths;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.concurrent.TimeUnit;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/**
 * What a user does on the device: start the app, let it run, open the screens it starts, read the
 * screen.
 */
public final class Device {

	public static Application app() {
		return RuntimeEnvironment.getApplication();
	}

	/** Starts the launcher activity and follows the screens it opens until it settles. */
	public static Activity start() {
		Activity screen = launch(app().getPackageManager().getLaunchIntentForPackage(app().getPackageName()));
		settle();
		Activity next;
		while ((next = next()) != null) {
			screen = next;
		}
		return screen;
	}

	public static Activity launch(Intent intent) {
		try {
			Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
			return Robolectric.buildActivity(type, intent).setup().get();
		} catch (ClassNotFoundException e) {
			throw new AssertionError(e);
		}
	}

	/** Opens the activity the app started last, once things have run; null when none. */
	public static Activity next() {
		settle();
		Intent intent = shadowOf(app()).getNextStartedActivity();
		return intent == null || intent.getComponent() == null ? null : launch(intent);
	}

	@SuppressWarnings("unchecked")
	public static <T extends Activity> T next(Class<T> type) {
		Activity next = next();
		assertNotNull("no screen was started", next);
		return (T) next;
	}

	/** Lets background threads and delayed messages run for about two seconds. */
	public static void settle() {
		settle(20);
	}

	public static void settle(int rounds) {
		for (int i = 0; i < rounds; i++) {
			try {
				Thread.sleep(100);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
			ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
		}
	}

	/** Runs until the condition holds, for at most about ten seconds. */
	public static void until(java.util.function.BooleanSupplier condition) {
		for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
			settle(1);
		}
	}

	public static void click(View view) {
		view.performClick();
		ShadowLooper.idleMainLooper();
	}

	public static void click(Activity screen, int id) {
		click(screen.findViewById(id));
	}

	/** Presses a key as a user does: down and up through the screen's window. */
	public static void key(Activity screen, int keyCode) {
		View window = screen.getWindow().getDecorView();
		window.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
		window.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, keyCode));
		ShadowLooper.idleMainLooper();
	}

	public static String toast() {
		return ShadowToast.getTextOfLatestToast();
	}

	/** The visible texts of a view tree, one line each. */
	public static String texts(View view) {
		StringBuilder sb = new StringBuilder();
		collect(view, sb);
		return sb.toString();
	}

	private static void collect(View view, StringBuilder sb) {
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof TextView) {
			sb.append(((TextView) view).getText()).append('\n');
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				collect(((ViewGroup) view).getChildAt(i), sb);
			}
		}
	}

	/**
	 * Puts an item on the shelf as a finished download leaves it: its row (status 0) and its file
	 * from the server stand-in's samples.
	 */
	public static BookDetail shelve(String id, String title, String type, String fileName, String sample) throws Exception {
		BookDetail item = new BookDetail();
		item.setId(id);
		item.setSortName(title);
		item.setTitle(title);
		item.setMagType(type);
		item.setFileName(fileName);
		item.setPicPath(AppPaths.getMagRootDir() + id + "/picture.jpg");
		item.setWebFileSize("" + new File("stubs/server/files/" + sample).length());
		item.setStatus("0");
		item.setDownDate("" + System.currentTimeMillis());
		new DownloadStore(app()).insert(item);
		File file = new File(AppPaths.buildMagPath(id, fileName));
		file.getParentFile().mkdirs();
		Files.copy(new File("stubs/server/files/" + sample).toPath(), file.toPath(), StandardCopyOption.REPLACE_EXISTING);
		return item;
	}
}
