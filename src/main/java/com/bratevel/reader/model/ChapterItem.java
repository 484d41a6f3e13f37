package com.bratevel.reader.model;

/**
 * All three fields start null. catalogId and url are stored as given, with no format check.
 */
public final class ChapterItem {
    private String catalogId;
    private String title;
    private String url;

    public final String getTitle() {
        return title;
    }

    public final void setCatalogId(String catalogId) {
        this.catalogId = catalogId;
    }

    public final String getUrl() {
        return url;
    }

    public final void setTitle(String title) {
        this.title = title;
    }

    public final void setUrl(String url) {
        this.url = url;
    }
}
