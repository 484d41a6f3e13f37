/*
 * Checks the download store, whose rows are keyed by item id. Status "1" marks an item as queued
 * and "0" as downloaded, and inserting the same id again replaces its row. It also checks that
 * nothing is stored without mounted external storage, and covers the list of custom shelf
 * categories.
 */
package com.bratevel.reader.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Environment;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import com.bratevel.reader.model.BookDetail;

import java.io.File;
import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DownloadStoreTest {
	private final DownloadStore store = new DownloadStore(RuntimeEnvironment.getApplication());

	private static BookDetail item(String id, String status) {
		BookDetail item = new BookDetail();
		item.setId(id);
		item.setTitle("Title " + id);
		item.setMagType("magazine");
		item.setStatus(status);
		item.setStart(true);
		return item;
	}

	@Test
	public void itemsMoveFromQueueToShelfAndAreDeleted() {
		// An id with no row reports state -1.
		assertEquals(-1, store.getDownloadState("7"));
		assertTrue(store.insert(item("7", "1")));
		assertEquals(1, store.getDownloadState("7"));
		ArrayList queue = store.queryQueued();
		assertEquals(1, queue.size());
		assertTrue(((BookDetail) queue.get(0)).isStart());
		assertTrue(store.queryDownloaded().isEmpty());

		BookDetail done = item("7", "0");
		done.setStart(false);
		// Inserting id 7 again with status "0" moves it off the queue onto the shelf. The start
		// flag is stored too, so it reads back as false.
		assertTrue(store.insert(done));
		assertEquals(0, store.getDownloadState("7"));
		assertTrue(store.queryQueued().isEmpty());
		// queryByMagType matches the stored magazine type exactly, so "book" finds nothing.
		assertEquals(1, store.queryByMagType("magazine").size());
		assertTrue(store.queryByMagType("book").isEmpty());
		assertFalse(((BookDetail) store.queryDownloaded().get(0)).isStart());

		assertTrue(store.delete(done));
		assertEquals(-1, store.getDownloadState("7"));
	}

	@Test
	public void withoutMountedStorageNothingIsStored() {
		// Only this test unmounts storage; Robolectric resets the state before each test.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_UNMOUNTED);
		assertFalse(store.insert(item("9", "0")));
		// No database file appears in the working directory under a name built from a missing
		// storage root.
		assertFalse(new File("nullbratevel_db").exists());
	}

	@Test
	public void customCategoriesAreAddedRenamedAndDeleted() {
		assertTrue(store.insertCustomType("Art"));
		// A category name that already exists is refused.
		assertFalse(store.insertCustomType("Art"));
		assertTrue(store.queryCustomTypes().contains("Art"));
		BookDetail moved = item("8", "0");
		moved.setCustomType("Art");
		store.insert(moved);

		// The new name comes first and the old one second; items filed under the old name move
		// with it.
		assertTrue(store.renameCustomType("Design", "Art"));
		assertTrue(store.queryCustomTypes().contains("Design"));
		assertFalse(store.queryCustomTypes().contains("Art"));
		assertEquals("Design", ((BookDetail) store.query("id = '8'").get(0)).getCustomType());

		assertTrue(store.deleteCustomType("Design"));
		assertTrue(store.queryCustomTypes().isEmpty());
	}
}
