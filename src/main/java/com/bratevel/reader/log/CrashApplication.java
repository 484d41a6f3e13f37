/*
 * On each app start, copies the bundled font/DroidSansFallback.ttf asset into a font directory
 * under AppPaths.getMagRootDir(), creating the directory when missing and skipping the copy when
 * the file already exists.
 */
package com.bratevel.reader.log;

import android.app.Application;

import com.bratevel.reader.util2.AppPaths;
import com.bratevel.reader.util2.FileUtils;

import java.io.File;

public class CrashApplication extends Application {

	@Override
	public void onCreate() {
		super.onCreate();

		String i = "font/";
		File dir = new File(AppPaths.getMagRootDir() + i);
		if (!dir.exists()) dir.mkdirs();

		File file = new File(dir, "DroidSansFallback.ttf");
		// A failed copy is only printed, so startup goes on without the font file.
		try {
			if (!file.exists()) FileUtils.copyStreamToFile(file,
					getAssets().open(i + "DroidSansFallback.ttf"));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
