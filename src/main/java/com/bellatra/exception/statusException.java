/*
 * Checked exception with an optional message that callers must catch or declare.
 */
package com.bellatra.exception;

/**
 * 状态错误
 */
public class statusException extends Exception {

    public statusException() {
    }

    public statusException(String msg) {
        super(msg);
    }
}
