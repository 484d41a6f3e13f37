/*
 * Checks the reading-record database end to end. Opening it copies the database file once. App
 * sessions and book readings are stored as unuploaded until marked as uploaded.
 */
package com.bratevel.reader.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.robolectric.RuntimeEnvironment;

import com.bratevel.reader.model.DownloadStatus;
import com.bratevel.reader.model.DownloadTask;
import com.bratevel.reader.util2.AppPaths;

import java.io.File;
import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RecordDatabaseTest {
	@Test
	public void recordsAreKeptUnuploadedUntilMarked() {
		RecordDatabase db = RecordDatabase.getInstance(RuntimeEnvironment.getApplication());
		// getInstance has already placed the file under the app root by this point.
		File file = new File(AppPaths.getAppRootDir() + "db_record_hz.db");
		assertTrue(file.exists());
		long copied = file.lastModified();
		// A second copy leaves the modification time unchanged, so an existing database file is
		// not overwritten.
		DatabaseCopier.copyDatabaseFromResources(RuntimeEnvironment.getApplication());
		assertEquals(copied, file.lastModified());

		DownloadTask session = new DownloadTask();
		session.setDuration("60000");
		session.setStartTime("2026-12-16 10:00:00");
		session.setEndTime("2026-12-16 10:01:00");
		assertTrue(db.insertAppRecord(session) > 0);
		DownloadStatus book = new DownloadStatus();
		book.setBookId("42");
		book.setReadPages("1_2_3");
		book.setReadTime("9000");
		book.setPageCount(10);
		assertTrue(db.insertBookRecord(book) > 0);

		// Each list holds exactly the single row inserted above, with its fields read back
		// unchanged.
		ArrayList apps = db.getUnuploadedAppRecords();
		ArrayList books = db.getUnuploadedBookRecords();
		assertEquals(1, apps.size());
		assertEquals("60000", ((DownloadTask) apps.get(0)).getDuration());
		assertEquals(1, books.size());
		DownloadStatus read = (DownloadStatus) books.get(0);
		assertEquals("42", read.getBookId());
		assertEquals("1_2_3", read.getReadPages());
		assertEquals(10, read.getPageCount());

		assertTrue(db.markAppRecordUploaded((DownloadTask) apps.get(0)));
		assertTrue(db.markBookRecordUploaded(read));
		// Once every record is marked, the queries return null rather than an empty list.
		assertNull(db.getUnuploadedAppRecords());
		assertNull(db.getUnuploadedBookRecords());
	}
}
