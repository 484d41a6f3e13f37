package com.bratevel.reader.model;

import java.io.Serializable;

/**
 * Serializable, and all four Strings start null. expireDate is raw text and is never parsed or
 * compared with the current date here.
 */
public final class AccountInfo implements Serializable {
    private String loginName;
    private String displayName;
    private String avatarUrl;
    private String expireDate;

    public final String getDisplayName() {
        return displayName;
    }

    public final void setLoginName(String loginName) {
        this.loginName = loginName;
    }

    public final String getAvatarUrl() {
        return avatarUrl;
    }

    public final void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public final String getExpireDate() {
        return expireDate;
    }

    public final void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    public final void setExpireDate(String expireDate) {
        this.expireDate = expireDate;
    }
}
