/*
 * Holds a category id, a url and a display title as text, each stored and returned unchanged. As a
 * Serializable class with no transient field, default serialization writes all three.
 */
package com.bratevel.reader.model;

import java.io.Serializable;

public final class SearchHint implements Serializable {
    private String categoryId;
    private String url;
    private String title;

    public final String getCategoryId() {
        return categoryId;
    }

    public final void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    public final String getUrl() {
        return url;
    }

    public final void setUrl(String url) {
        this.url = url;
    }

    /**
     * The faculty's name, as shown.
     */
    public final String getTitle() {
        return title;
    }

    public final void setTitle(String title) {
        this.title = title;
    }
}
