package com.bratevel.reader.listener;

/**
 * The copy menu's buttons: copy, share, search, translate and cancel.
 */
public interface LifecycleCallback {

    void onCancel();

    void onCopy();

    void onTranslate();

    void onSearch();

    void onShare();
}
