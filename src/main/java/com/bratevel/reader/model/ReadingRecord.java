package com.bratevel.reader.model;

/**
 * The update offer of getNewVersion. latestVersion and size are boxed, so both can be null.
 * Unboxing either while it is null throws NullPointerException. version is a primitive float.
 */
public final class ReadingRecord {
    private String oemId;
    private String updateContent;
    private Integer latestVersion;
    private float version;
    private String downUrl;
    private String appId;
    private Long size;

    public final float getVersion() {
        return version;
    }

    /**
     * The server's version, compared with the app's version code.
     */
    public final void setVersion(float version) {
        this.version = version;
    }

    /**
     * The file size in bytes.
     */
    public final void setSize(Long size) {
        this.size = size;
    }

    public final void setOemId(String oemId) {
        this.oemId = oemId;
    }

    public final Integer getLatestVersion() {
        return latestVersion;
    }

    public final void setAppId(String appId) {
        this.appId = appId;
    }

    public final String getDownUrl() {
        return downUrl;
    }

    public final void setDownUrl(String downUrl) {
        this.downUrl = downUrl;
    }

    public final String getUpdateContent() {
        return updateContent;
    }

    public final void setUpdateContent(String updateContent) {
        this.updateContent = updateContent;
    }

    public final Long getSize() {
        return size;
    }
}
