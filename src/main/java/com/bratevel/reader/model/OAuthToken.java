package com.bratevel.reader.model;

import java.io.Serializable;

/**
 * Serializable, and all four fields are written by default serialization. Changing the field set
 * breaks reading older serialized copies.
 */
public final class OAuthToken implements Serializable {
    private String accessToken;
    private String refreshToken;
    /**
     * The expiry is plain text. Nothing here parses it or compares it with the current time.
     */
    private String expiresAt;
    private String scope;

    public final String getAccessToken() {
        return accessToken;
    }

    public final void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public final String getRefreshToken() {
        return refreshToken;
    }

    public final void setRefreshToken(String refreshToken) {
        this.refreshToken = refreshToken;
    }

    public final String getExpiresAt() {
        return expiresAt;
    }

    public final void setExpiresAt(String expiresAt) {
        this.expiresAt = expiresAt;
    }

    public final String getScope() {
        return scope;
    }

    /**
     * The scope is stored verbatim. No splitting or validation happens here.
     */
    public final void setScope(String scope) {
        this.scope = scope;
    }
}
