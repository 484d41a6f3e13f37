package com.bratevel.reader.listener;

/**
 * onEnter and onExit mark entering and leaving a state.
 */
public interface StateCallback {

    void onEnter();

    void onExit();
}
