/*
 * Robolectric tests for the PDF reader, opened from the shelf on a four-page file. open waits
 * until the vertical view holds a page bitmap and draws it directly, and turn waits for the page
 * number to change and the new page to be drawn, so each check runs on a finished render. Page
 * colours are sampled to tell which page is shown.
 */
package com.bratevel.reader.pdf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.EditText;
import android.widget.TextView;

import com.bratevel.mobileforhznew.reader.R;
import com.bratevel.reader.Device;
import com.bratevel.reader.database.RecordDatabase;
import com.bratevel.reader.model.DownloadStatus;
import com.bratevel.reader.ui.BookshelfTest;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PdfReaderTest {

	/** The reader as the shelf opens a downloaded magazine (a PDF of four pages). */
	static PdfReaderActivity open() throws Exception {
		Device.shelve("101", "城市周刊", "magazine", "/issue.pdf", "magazine.pdf");
		Activity main = Device.start();
		Device.click(BookshelfTest.row(main, 0));
		PdfReaderActivity reader = Device.next(PdfReaderActivity.class);
		Device.until(() -> reader.verticalView.getPageBitmap() != null && reader.verticalView.showView.drawDirect);
		return reader;
	}

	static String text(Activity screen, int id) {
		return ((TextView) screen.findViewById(id)).getText().toString();
	}

	/** The colour at the middle of the page's first coloured band. */
	static int colourOf(Bitmap page) {
		return page.getPixel(page.getWidth() / 2, page.getHeight() * 2 / 3);
	}

	static void turn(PdfReaderActivity reader, int button) {
		// The page number is captured before the click so the wait can tell a real turn from the
		// old page.
		int before = reader.currentPage;
		Device.click(reader, button);
		Device.until(() -> reader.currentPage != before && reader.pageBitmap != null && reader.verticalView.showView.drawDirect);
	}

	@Test
	public void opensFittedAndTurnsPages() throws Exception {
		PdfReaderActivity reader = open();
		assertEquals("城市周刊", text(reader, R.id.pdf_topbar_tv_title));
		assertEquals("/4", text(reader, R.id.pdf_topbar_tv_totalpage));
		assertEquals("1", text(reader, R.id.pdf_topbar_et_askpage));
		Bitmap first = reader.verticalView.getPageBitmap();
		assertTrue(first.getWidth() <= reader.screenWidth && first.getHeight() <= reader.screenHeight);
		// Fitted means the bitmap stays within the screen and meets it on at least one side.
		assertTrue(first.getWidth() == reader.screenWidth || first.getHeight() == reader.screenHeight);
		int red = colourOf(first);
		// In ARGB, bits 16 to 23 are red and bits 0 to 7 are blue: the first page must be strongly
		// red, and the second green with little red.
		assertTrue(((red >> 16) & 0xff) > 150 && (red & 0xff) < 80);

		Device.click(reader, R.id.pdf_reader_btn_prev);
		// At page 0, prev only shows a toast and does not turn.
		assertEquals("第一页了", Device.toast());
		turn(reader, R.id.pdf_reader_btn_next);
		assertEquals(1, reader.currentPage);
		assertEquals("2", text(reader, R.id.pdf_topbar_et_askpage));
		int green = colourOf(reader.verticalView.getPageBitmap());
		assertTrue(((green >> 8) & 0xff) > 120 && ((green >> 16) & 0xff) < 80);
		turn(reader, R.id.pdf_reader_btn_prev);
		assertEquals(0, reader.currentPage);

		((EditText) reader.findViewById(R.id.pdf_topbar_et_askpage)).setText("4");
		Device.click(reader, R.id.pdf_topbar_tv_tiaozhuan);
		// Typed page numbers are one-based and currentPage is zero-based, so 4 lands on 3.
		Device.until(() -> reader.currentPage == 3 && reader.pageBitmap != null);
		Device.click(reader, R.id.pdf_reader_btn_next);
		assertTrue(ShadowToast.showedToast("最后一页了"));
		((EditText) reader.findViewById(R.id.pdf_topbar_et_askpage)).setText("99999999999");
		Device.click(reader, R.id.pdf_topbar_tv_tiaozhuan);
		assertEquals("请输入1到4之间的页码", Device.toast());
		assertEquals(3, reader.currentPage);
	}

	@Test
	public void doubleTapZoomsAndRendersASharpTile() throws Exception {
		PdfReaderActivity reader = open();
		VerShowView page = reader.verticalView.showView;
		long t = SystemClock.uptimeMillis();
		page.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 100, 0));
		page.onTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, 100, 100, 0));
		// The second tap starts 60 ms after the first, inside the platform's double-tap window.
		page.onTouchEvent(MotionEvent.obtain(t + 60, t + 60, MotionEvent.ACTION_DOWN, 100, 100, 0));
		page.onTouchEvent(MotionEvent.obtain(t + 60, t + 80, MotionEvent.ACTION_UP, 100, 100, 0));
		assertTrue(page.zoomed);
		Device.until(() -> page.tileBitmap != null);
		assertNotNull(page.tileBitmap);
		// The zoomed tile is rendered at the tile width.
		assertEquals(page.tileWidth, page.tileBitmap.getWidth());

		VerShowView.toggleZoom(page);
		assertTrue(!page.zoomed);
	}

	@Test
	public void readingFiguresAreRecordedOnLeaving() throws Exception {
		PdfReaderActivity reader = open();
		turn(reader, R.id.pdf_reader_btn_next);
		turn(reader, R.id.pdf_reader_btn_next);
		Device.click(reader, R.id.pdf_topbar_ib_back);
		assertTrue(reader.isFinishing());
		ArrayList books = RecordDatabase.getInstance(reader).getUnuploadedBookRecords();
		assertEquals(1, books.size());
		DownloadStatus record = (DownloadStatus) books.get(0);
		assertEquals("101", record.getBookId());
		assertEquals(4, record.getPageCount());
		// From page 1, two turns reach page 3; the record keeps one-based pages joined by
		// underscores, 1_2_3, with the page count 4.
		assertEquals("1_2_3", record.getReadPages());
		assertTrue(Long.parseLong(record.getReadTime()) >= 0);
	}
}
