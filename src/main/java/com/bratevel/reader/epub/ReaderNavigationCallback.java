package com.bratevel.reader.epub;

final class ReaderNavigationCallback implements PageListener {
    final EpubReaderActivity activity;
    ReaderNavigationCallback(EpubReaderActivity epubReaderActivity) {
        this.activity = epubReaderActivity;
    }

    @Override
    public final void onPanelOpen() {
        // Opening maps to togglePanel(false), and closing maps to closePanel on the activity.
        activity.togglePanel(false);
    }

    @Override
    public final void onPanelClose() {
        activity.closePanel();
    }
}
