package com.bratevel.reader.listener;

/**
 * Mirrors the activity lifecycle hooks of the same names.
 */
public interface LifecycleCallback {

    void onCreate();

    void onDestroy();

    void onResume();

    void onPause();

    void onRestart();
}
