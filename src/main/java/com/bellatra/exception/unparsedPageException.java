/*
 * Checked exception with an optional message that callers must catch or declare.
 */
package com.bellatra.exception;

/**
 * 页面没有解析
 */
public class unparsedPageException extends Exception {
    public unparsedPageException() {
    }

    public unparsedPageException(String msg) {
        super(msg);
    }
}
