/*
 * Checked exception with an optional message that callers must catch or declare.
 */
package com.bellatra.exception;

/**
 * 文件访问异常
 */
public class fileAccessException extends Exception {
    public fileAccessException() {
    }
    public fileAccessException(String msg) {
        super(msg);
    }
}
