package com.bratevel.reader.model;

/**
 * Every field is a String that starts null. Numeric-looking values such as pages, price, stock and
 * rating are kept unparsed, so callers must parse them and handle null or malformed text.
 */
public final class BookMetadata {
    private String id;
    private String title;
    private String subtitle;
    private String author;
    private String translator;
    private String publisher;
    /**
     * Stored as raw text. No date format is assumed or checked here.
     */
    private String publishDate;
    /**
     * Kept as text, so leading zeros and hyphens survive exactly as supplied.
     */
    private String isbn;
    private String edition;
    private String pages;
    private String format;
    /**
     * Kept as text. Any unit it carries is not parsed here.
     */
    private String size;
    private String language;
    private String series;
    /**
     * One String for all tags. Splitting into separate tags is left to callers.
     */
    private String tags;
    private String summary;
    private String coverUrl;
    private String rating;
    /**
     * Stored as text rather than a number, so no rounding happens here.
     */
    private String price;
    private String stock;
    private String location;
    private String status;
    private String updatedAt;

    /**
     * The id is the only identifying field. Nothing here checks that it is unique or non-empty.
     */
    public final String getId() {
        return id;
    }

    public final void setId(String id) {
        this.id = id;
    }

    public final String getSize() {
        return size;
    }

    public final void setTitle(String title) {
        this.title = title;
    }

    public final String getUpdatedAt() {
        return updatedAt;
    }

    public final void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public final void setAuthor(String author) {
        this.author = author;
    }

    public final void setTranslator(String translator) {
        this.translator = translator;
    }

    public final void setPublisher(String publisher) {
        this.publisher = publisher;
    }

    public final void setPublishDate(String publishDate) {
        this.publishDate = publishDate;
    }

    public final void setIsbn(String isbn) {
        this.isbn = isbn;
    }

    public final void setEdition(String edition) {
        this.edition = edition;
    }

    public final void setPages(String pages) {
        this.pages = pages;
    }

    public final void setFormat(String format) {
        this.format = format;
    }

    public final void setSize(String size) {
        this.size = size;
    }

    public final void setLanguage(String language) {
        this.language = language;
    }

    public final void setSeries(String series) {
        this.series = series;
    }

    public final void setTags(String tags) {
        this.tags = tags;
    }

    public final void setSummary(String summary) {
        this.summary = summary;
    }

    public final void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    public final void setRating(String rating) {
        this.rating = rating;
    }

    public final void setPrice(String price) {
        this.price = price;
    }

    public final void setStock(String stock) {
        this.stock = stock;
    }

    public final void setLocation(String location) {
        this.location = location;
    }

    public final void setStatus(String status) {
        this.status = status;
    }

    public final void setUpdatedAt(String updatedAt) {
        this.updatedAt = updatedAt;
    }
}
