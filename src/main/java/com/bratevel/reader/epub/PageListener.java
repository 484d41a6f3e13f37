package com.bratevel.reader.epub;

/**
 * Callback pair for a page becoming visible or hidden.
 */
interface PageListener {
    void onShow();

    void onHide();
}
