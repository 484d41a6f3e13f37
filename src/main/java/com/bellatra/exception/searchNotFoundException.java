/*
 * Checked exception with an optional message that callers must catch or declare.
 */
package com.bellatra.exception;

/**
 * 未找到
 */
public class searchNotFoundException extends Exception {
    public searchNotFoundException() {
    }

    public searchNotFoundException(String msg) {
        super(msg);
    }
}
