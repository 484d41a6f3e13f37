package com.bratevel.reader.model;

import java.io.Serializable;

/**
 * Serializable with no explicit serial version, so changing the field list breaks reading copies
 * saved before the change. All fields except the flag are Strings that start null.
 */
public final class BookDetail implements Serializable {
    private String title;
    private String author;
    private String publisher;
    /**
     * Kept as text, so hyphens and leading zeros are preserved as given.
     */
    private String isbn;
    /**
     * Dates here are plain strings. No format is enforced and nothing is parsed.
     */
    private String pubDate;
    private String edition;
    /**
     * Numeric-looking fields such as pages, price, stock and rating stay text. Callers parse them
     * and handle null or malformed values.
     */
    private String pages;
    private String format;
    private String language;
    private String series;
    /**
     * One String holds every tag. Nothing here splits or deduplicates them.
     */
    private String tags;
    private String summary;
    private String coverUrl;
    private String rating;
    private String price;
    private String stock;
    private String location;
    private String status;
    private String updatedAt;
    private String createdAt;
    private String note;
    /**
     * A primitive boolean, so it is false until setFavorite(true) is called and can never be null.
     */
    private boolean isFavorite;
    private String shareUrl;

    public final String getShareUrl() {
        return shareUrl;
    }

    public final void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    /**
     * isFavorite() and setFavorite() form the bean property "favorite", not "isFavorite".
     */
    public final void setFavorite(boolean isFavorite) {
        this.isFavorite = isFavorite;
    }

    public final void setTitle(String title) {
        this.title = title;
    }

    public final boolean isFavorite() {
        return isFavorite;
    }

    public final String getTitle() {
        return title;
    }

    public final void setAuthor(String author) {
        this.author = author;
    }

    public final String getAuthor() {
        return author;
    }

    public final void setPublisher(String publisher) {
        this.publisher = publisher;
    }

    public final String getPublisher() {
        return publisher;
    }

    public final void setIsbn(String isbn) {
        this.isbn = isbn;
    }

    public final String getIsbn() {
        return isbn;
    }

    public final void setPubDate(String pubDate) {
        this.pubDate = pubDate;
    }

    public final String getPubDate() {
        return pubDate;
    }

    public final void setEdition(String edition) {
        this.edition = edition;
    }

    public final String getEdition() {
        return edition;
    }

    public final void setPages(String pages) {
        this.pages = pages;
    }

    public final String getPages() {
        return pages;
    }

    public final void setFormat(String format) {
        this.format = format;
    }

    public final String getFormat() {
        return format;
    }

    public final void setLanguage(String language) {
        this.language = language;
    }

    public final String getLanguage() {
        return language;
    }

    public final void setSeries(String series) {
        this.series = series;
    }

    public final String getSeries() {
        return series;
    }

    public final void setTags(String tags) {
        this.tags = tags;
    }

    public final String getTags() {
        return tags;
    }

    public final void setSummary(String summary) {
        this.summary = summary;
    }

    public final String getSummary() {
        return summary;
    }

    public final void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    public final String getCoverUrl() {
        return coverUrl;
    }

    public final void setRating(String rating) {
        this.rating = rating;
    }

    public final String getRating() {
        return rating;
    }

    public final void setPrice(String price) {
        this.price = price;
    }

    public final String getPrice() {
        return price;
    }

    public final void setStock(String stock) {
        this.stock = stock;
    }

    public final String getStock() {
        return stock;
    }

    public final void setLocation(String location) {
        this.location = location;
    }

    public final String getLocation() {
        return location;
    }

    public final void setStatus(String status) {
        this.status = status;
    }

    public final String getStatus() {
        return status;
    }

    public final void setUpdatedAt(String updatedAt) {
        this.updatedAt = updatedAt;
    }

    public final String getUpdatedAt() {
        return updatedAt;
    }

    public final void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public final String getCreatedAt() {
        return createdAt;
    }

    public final void setNote(String note) {
        this.note = note;
    }

    public final String getNote() {
        return note;
    }
}
