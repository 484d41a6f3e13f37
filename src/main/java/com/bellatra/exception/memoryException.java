/*
 * Checked exception with an optional message that callers must catch or declare.
 */
package com.bellatra.exception;

/**
 * 内存溢出
 */
public class memoryException extends Exception {
    public memoryException() {
    }

    public memoryException(String msg) {
        super(msg);
    }
}
