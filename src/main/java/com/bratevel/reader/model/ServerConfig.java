package com.bratevel.reader.model;

import java.io.Serializable;

/**
 * Serializable with no transient fields, so the status and errorMsg are both written by default
 * serialization.
 */
public final class ServerConfig implements Serializable {
    private String status;
    private String errorMsg;

    public final String getStatus() {
        return status;
    }

    public final void setStatus(String status) {
        this.status = status;
    }

    public final String getErrorMsg() {
        return errorMsg;
    }

    /**
     * The value is stored as given, with no trimming or check.
     */
    public final void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }
}
