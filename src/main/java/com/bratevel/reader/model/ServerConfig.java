package com.bratevel.reader.model;

import java.io.Serializable;

/**
 * Serializable with no transient fields, so the endpoint and apiKey are both written by default
 * serialization.
 */
public final class ServerConfig implements Serializable {
    private String endpoint;
    private String apiKey;

    public final String getEndpoint() {
        return endpoint;
    }

    public final void setEndpoint(String endpoint) {
        this.endpoint = endpoint;
    }

    public final String getApiKey() {
        return apiKey;
    }

    /**
     * The value is stored as given, with no trimming or check.
     */
    public final void setApiKey(String apiKey) {
        this.apiKey = apiKey;
    }
}
