/*
 * Checked exception with an optional message that callers must catch or declare.
 */
package com.bellatra.exception;

/**
 * 解析中
 */
public class toBeContinuedException extends Exception {
    public toBeContinuedException() {
    }

    public toBeContinuedException(String msg) {
        super(msg);
    }
}
