/*
 * Checked exception with an optional message that callers must catch or declare.
 */
package com.bellatra.exception;

/**
 * 文件格式错误
 */
public class formatException extends Exception {
    public formatException() {
    }

    public formatException(String msg) {
        super(msg);
    }
}
