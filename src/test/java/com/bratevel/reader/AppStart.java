package com.bratevel.reader;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start command (the host's part): starts the manifest's launcher activity in Robolectric,
 * follows the screens it opens until the app settles, prints the screen that shows with its
 * visible texts, and writes a PNG of it when -Dshot=FILE is given.
 *
 * mvn -q test -Dtest=AppStart -Dsurefire.failIfNoSpecifiedTests=false [-Dshot=target/screen.png]
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

	@Test
	public void start() throws Exception {
		Activity screen = Device.start();
		Device.settle(30);
		System.out.println("SCREEN " + screen.getClass().getName());
		for (String text : Device.texts(screen.getWindow().getDecorView()).split("\n")) {
			if (!text.isEmpty()) {
				System.out.println("  " + text);
			}
		}
		String shot = System.getProperty("shot");
		if (shot != null && !shot.isEmpty()) {
			View root = screen.getWindow().getDecorView();
			Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
			root.draw(new Canvas(bitmap));
			FileOutputStream out = new FileOutputStream(shot);
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
			out.close();
			System.out.println("PNG " + shot);
		}
	}
}
