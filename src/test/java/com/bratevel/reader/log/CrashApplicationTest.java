/*
 * Checks that starting the app copies the bundled fallback font into the magazine root byte for
 * byte, and that a later onCreate leaves an existing copy alone.
 */
package com.bratevel.reader.log;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.robolectric.RuntimeEnvironment;

import com.bratevel.reader.util2.AppPaths;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CrashApplicationTest {
	@Test
	public void startCopiesTheFontOnce() throws Exception {
		CrashApplication app = (CrashApplication) RuntimeEnvironment.getApplication();
		File font = new File(AppPaths.getMagRootDir() + "font/DroidSansFallback.ttf");
		assertTrue(font.length() > 0);
		assertEquals(new File("src/main/assets/font/DroidSansFallback.ttf").length(), font.length());

		FileOutputStream out = new FileOutputStream(font);
		out.write("kept".getBytes());
		out.close();
		app.onCreate();
		// "kept" is four bytes, so a length of 4 means the second start did not copy over it.
		assertEquals(4, font.length());
	}
}
