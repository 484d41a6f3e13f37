package com.bratevel.reader.listener;

/**
 * onEmpty and onNotEmpty tell whether the download list is empty.
 */
public interface StateCallback {

    void onEmpty();

    void onNotEmpty();
}
