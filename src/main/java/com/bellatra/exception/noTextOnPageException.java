/*
 * Checked exception with an optional message that callers must catch or declare.
 */
package com.bellatra.exception;

/**
 * 页面不包含文本
 */
public class noTextOnPageException extends Exception {
    public noTextOnPageException() {
    }

    public noTextOnPageException(String msg) {
        super(msg);
    }
}
