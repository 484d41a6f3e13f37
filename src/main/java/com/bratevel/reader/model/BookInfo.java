package com.bratevel.reader.model;

import java.io.Serializable;

/**
 * Serializable with no explicit serial version. Adding, removing or retyping a field therefore
 * changes the default version, and copies serialized earlier can no longer be read back. Every
 * field is a String that starts null. No value is parsed or checked here.
 */
public final class BookInfo implements Serializable {
    private String bookId;
    private String title;
    private String author;
    private String publisher;
    private String coverUrl;
    private String summary;
    private String language;
    private String category;
    /**
     * Kept as text, so any numeric comparison or sorting has to parse it first and deal with null.
     */
    private String rating;
    private String updatedAt;

    /**
     * The id is the only field that identifies a book. Nothing here enforces that it is unique or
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

    public final String getAuthor() {
        return author;
    }

    public final void setAuthor(String author) {
        this.author = author;
    }

    public final String getPublisher() {
        return publisher;
    }

    public final void setPublisher(String publisher) {
        this.publisher = publisher;
    }

    public final String getCoverUrl() {
        return coverUrl;
    }

    public final void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    public final String getSummary() {
        return summary;
    }

    public final void setSummary(String summary) {
        this.summary = summary;
    }

    public final String getCategory() {
        return category;
    }

    public final void setLanguage(String language) {
        this.language = language;
    }

    public final String getRating() {
        return rating;
    }

    public final void setCategory(String category) {
        this.category = category;
    }

    public final String getUpdatedAt() {
        return updatedAt;
    }

    public final void setRating(String rating) {
        this.rating = rating;
    }
}
