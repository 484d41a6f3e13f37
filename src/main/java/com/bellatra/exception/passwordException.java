/*
 * Checked exception with an optional message that callers must catch or declare.
 */
package com.bellatra.exception;

/**
 * 密码错误
 */
public class passwordException extends Exception {
    public passwordException() {
    }

    public passwordException(String msg) {
        super(msg);
    }
}
