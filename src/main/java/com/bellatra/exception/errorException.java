/*
 * Checked exception with an optional message that callers must catch or declare.
 */
package com.bellatra.exception;

/**
 * 内部错误
 */
public class errorException extends Exception {
    public errorException() {}

    public errorException(String msg) {
        super(msg);
    }
}
