package com.bratevel.reader.model;

import java.io.Serializable;

/**
 * Serializable, and all four fields are written by default serialization. Changing the field set
 * breaks reading older serialized copies.
 */
public final class OAuthToken implements Serializable {
    private String categoryId;
    private String title;
    /**
     * A major of getHzCatalogs' url: its book list and class list urls are plain text.
     */
    private String bookUrl;
    private String classUrl;

    public final String getCategoryId() {
        return categoryId;
    }

    public final void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    public final String getTitle() {
        return title;
    }

    public final void setTitle(String title) {
        this.title = title;
    }

    public final String getBookUrl() {
        return bookUrl;
    }

    public final void setBookUrl(String bookUrl) {
        this.bookUrl = bookUrl;
    }

    public final String getClassUrl() {
        return classUrl;
    }

    /**
     * The url is stored verbatim. No splitting or validation happens here.
     */
    public final void setClassUrl(String classUrl) {
        this.classUrl = classUrl;
    }
}
