package com.bratevel.reader.epub;

/**
 * Callback pair for the side panel opening and closing.
 */
interface PageListener {
    void onPanelOpen();

    void onPanelClose();
}
