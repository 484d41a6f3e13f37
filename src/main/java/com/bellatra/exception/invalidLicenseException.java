/*
 * Checked exception with an optional message that callers must catch or declare.
 */
package com.bellatra.exception;

/**
 * 无效的授权
 */
public class invalidLicenseException extends Exception {
    public invalidLicenseException() {
    }
    public invalidLicenseException(String msg) {
        super(msg);
    }
}
