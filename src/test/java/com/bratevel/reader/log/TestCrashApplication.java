package com.bratevel.reader.log;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Environment;
import android.telephony.TelephonyManager;

import com.bratevel.reader.database.RecordDatabase;
import com.bratevel.reader.db.DownloadManager;
import com.bratevel.reader.html.HtmlCache;
import com.bratevel.reader.util2.AppPaths;
import com.bratevel.reader.util2.FileUtils;

import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowStatFs;

import java.lang.reflect.Field;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;

import stubs.server.ContentServer;

/**
 * The host's part (Robolectric picks this class for the manifest's CrashApplication): a device
 * with its storage mounted and empty, a device id, free space and the content server stand-in
 * running, then the app's own start.
 */
public class TestCrashApplication extends CrashApplication {
	public static final String DEVICE_ID = "860000000000001";

	private boolean prepared;

	@Override
	public void onCreate() {
		if (!prepared) prepareDevice();
		super.onCreate();
	}

	/** Each test is a new start of the app: the app's process-wide state begins afresh. */
	private static void newProcess() {
		AppPaths.initialized = false;
		AppPaths.updateCheckStarted = false;
		AppPaths.entries = new ArrayList();
		AppPaths.items = null;
		AppPaths.selected.clear();
		AppPaths.mapCache = new HashMap<String, Boolean>();
		HtmlCache.baseUrl = "";
		HtmlCache.articleCache.clear();
		DownloadManager.instance = null;
		try {
			Field record = RecordDatabase.class.getDeclaredField("instance");
			record.setAccessible(true);
			record.set(null, null);
			Field retries = DownloadManager.class.getDeclaredField("retryCount");
			retries.setAccessible(true);
			retries.set(null, 0);
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
	}

	private void prepareDevice() {
		prepared = true;
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		shadowOf((TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId(DEVICE_ID);
		ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 1 << 20, 1 << 19, 1 << 19);
		ShadowStatFs.registerStats(AppPaths.externalStorageDir, 1 << 20, 1 << 19, 1 << 19);
		FileUtils.deleteDirectory(AppPaths.externalStorageDir);
		newProcess();
		ContentServer.ensureRunning(Paths.get("stubs/server"));
	}
}
