package com.bratevel.reader.epub;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

import com.bratevel.reader.util2.FileUtils;

/**
 * A chapter laid out in columns, one screen wide each, turned page by page sideways. The page
 * count comes from the page's own script through PageWebClient.
 */
public class MyWebView extends WebView {
	int pageCount;
	int currentPage;
	ScrollListener scrollListener;

	public MyWebView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setWebViewClient(new PageWebClient(this, (byte) 0));
	}

	final void setScrollListener(ScrollListener listener) {
		scrollListener = listener;
	}

	/** The chapter's pictures are relative to the book's unzipped folder. */
	final void loadContent(String html, String bookId) {
		loadDataWithBaseURL("file://" + FileUtils.getTempDirPath(bookId) + "/", html, "text/html", "UTF-8", null);
	}

	/** Progress is told once the page count is known. */
	final void scrollToPage(int page) {
		currentPage = page;
		scrollTo(page * getWidth(), 0);
		if (pageCount > 0) {
			scrollListener.onProgress(page);
		}
	}

	final boolean isFirstPage() {
		return currentPage == 0;
	}

	final boolean isLastPage() {
		return currentPage >= pageCount - 1;
	}

	final void pageForward() {
		scrollToPage(currentPage + 1);
	}

	final void pageBack() {
		scrollToPage(currentPage - 1);
	}

	final void stopContent() {
		stopLoading();
	}

	final void release() {
		destroy();
	}
}
