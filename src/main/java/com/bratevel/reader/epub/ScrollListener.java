/*
 * Receives page count, current page and reset events.
 */
package com.bratevel.reader.epub;

public interface ScrollListener {

    void onPageChange(final int pageIndex);

    void onProgress(final int progress);

    void onReset();
}
