/*
 * Holds four text fields of one catalog entry; each setter stores its argument as given with no
 * check, and getters read title, bookUrl and classUrl back. Java serialization writes all four
 * fields because none is transient.
 */
package com.bratevel.reader.model;

import java.io.Serializable;

/**
 * Serializable, and all four Strings start null. A class subject of
 * getHzThCatalogs: d_id, title, book_url and class_url.
 */
public final class AccountInfo implements Serializable {
    private String categoryId;
    private String title;
    private String bookUrl;
    private String classUrl;

    public final String getTitle() {
        return title;
    }

    public final void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    public final String getBookUrl() {
        return bookUrl;
    }

    public final void setTitle(String title) {
        this.title = title;
    }

    public final String getClassUrl() {
        return classUrl;
    }

    public final void setBookUrl(String bookUrl) {
        this.bookUrl = bookUrl;
    }

    public final void setClassUrl(String classUrl) {
        this.classUrl = classUrl;
    }
}
