/*
 * Describes one article as ten text fields whose getters and setters each touch a single field and
 * store the argument as given. As a Serializable class with no transient field, default
 * serialization writes all ten.
 */
package com.bratevel.reader.model;

import java.io.Serializable;

public final class BookInfo implements Serializable {
    private String bookId;
    private String title;
    /**
     * summary and addTime are free text; addTime is not parsed here, so ordering by it is a string
     * comparison.
     */
    private String summary;
    private String addTime;
    private String magTitle;
    /**
     * author and magTitle are held apart from title, so changing title leaves both of them
     * unchanged.
     */
    private String author;
    private String imgs;
    /**
     * smallPicUrl is stored verbatim, so a null or empty value reaches callers unchanged and image
     * loaders must handle both.
     */
    private String smallPicUrl;
    /**
     * The url of the article's JSON ("content").
     */
    private String contentUrl;
    private String categoryId;

    /**
     * The id is the only field that identifies an article. Nothing here enforces that it is unique or
     * present.
     */
    public final String getBookId() {
        return bookId;
    }

    public final void setBookId(String bookId) {
        this.bookId = bookId;
    }

    public final String getTitle() {
        return title;
    }

    public final void setTitle(String title) {
        this.title = title;
    }

    public final String getSummary() {
        return summary;
    }

    public final void setSummary(String summary) {
        this.summary = summary;
    }

    public final String getAddTime() {
        return addTime;
    }

    public final void setAddTime(String addTime) {
        this.addTime = addTime;
    }

    public final String getMagTitle() {
        return magTitle;
    }

    public final void setMagTitle(String magTitle) {
        this.magTitle = magTitle;
    }

    public final String getAuthor() {
        return author;
    }

    public final void setAuthor(String author) {
        this.author = author;
    }

    public final String getSmallPicUrl() {
        return smallPicUrl;
    }

    public final void setImgs(String imgs) {
        this.imgs = imgs;
    }

    public final String getContentUrl() {
        return contentUrl;
    }

    public final void setSmallPicUrl(String smallPicUrl) {
        this.smallPicUrl = smallPicUrl;
    }

    public final String getCategoryId() {
        return categoryId;
    }

    public final void setContentUrl(String contentUrl) {
        this.contentUrl = contentUrl;
    }
}
