/*
 * Checked exception with an optional message that callers must catch or declare.
 */
package com.bellatra.exception;

/**
 * 参数错误
 */
public class parameterException extends Exception {
    public parameterException() {
    }

    public parameterException(String msg) {
        super(msg);
    }
}
