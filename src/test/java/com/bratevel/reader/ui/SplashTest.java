/*
 * Tests what launching the app does with reading records kept on the device. With a saved user it
 * sends them to the server and clears them locally. With no user it keeps them. recordReading
 * stores one app session and one book record, and both tests start from it.
 */
package com.bratevel.reader.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.bratevel.reader.Device;
import com.bratevel.reader.database.RecordDatabase;
import com.bratevel.reader.model.DownloadStatus;
import com.bratevel.reader.model.DownloadTask;
import com.bratevel.reader.model.ReadingSettings;
import com.bratevel.reader.util.ContentRepository;
import com.bratevel.reader.util2.PrefsHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SplashTest {

	private static RecordDatabase recordReading() {
		RecordDatabase db = RecordDatabase.getInstance(Device.app());
		DownloadTask session = new DownloadTask();
		// 86,400,000 ms is 24 hours. Durations are stored as strings.
		session.setDuration("" + 86400000L);
		db.insertAppRecord(session);
		DownloadStatus book = new DownloadStatus();
		book.setBookId("201");
		book.setPageCount(3);
		// Three pages are marked read out of a count of 3, which the upload test expects to add
		// one to the finished-books figure.
		book.setReadPages("1_2_3");
		// 3,600,000 ms is one hour of reading on book 201.
		book.setReadTime("" + 3600000L);
		db.insertBookRecord(book);
		return db;
	}

	@Test
	public void readingFiguresAreUploadedForTheSavedUser() {
		ContentRepository server = new ContentRepository(Device.app());
		ReadingSettings user = server.login("&username=student&password=abcdef&password_md5=");
		PrefsHelper.saveUserInfo(Device.app(), user);
		RecordDatabase db = recordReading();

		// Device.start() runs the launch, which ends on MainActivity once the upload has been
		// made.
		assertEquals(MainActivity.class, Device.start().getClass());
		// When nothing is left to upload, these queries return null rather than an empty list.
		assertNull(db.getUnuploadedAppRecords());
		assertNull(db.getUnuploadedBookRecords());
		ReadingSettings after = server.login("&username=student&password=abcdef&password_md5=");
		assertEquals(Integer.parseInt(user.getReadBooksNum()) + 1, Integer.parseInt(after.getReadBooksNum()));
		assertEquals(Integer.parseInt(user.getFBooksNum()) + 1, Integer.parseInt(after.getFBooksNum()));
		// Read time is a decimal figure, so it is compared with a tolerance; it must rise by
		// exactly 1.
		assertEquals(Double.parseDouble(user.getReadTime()) + 1, Double.parseDouble(after.getReadTime()), 0.001);
	}

	@Test
	public void withoutAUserNothingIsSent() {
		RecordDatabase db = recordReading();
		Device.start();
		// Exactly the one session and one book record stay queued, because no upload was
		// attempted.
		assertEquals(1, db.getUnuploadedAppRecords().size());
		assertEquals(1, db.getUnuploadedBookRecords().size());
	}
}
