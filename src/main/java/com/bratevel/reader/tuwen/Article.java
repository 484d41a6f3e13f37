package com.bratevel.reader.tuwen;

import java.util.List;

/**
 * Plain holder for one article from ContentRepository.getArticle. PageLoadTask overwrites summary
 * with the list item's title before rendering. Getters return null until set.
 */
public final class Article {
    private String articleId;
    private String title;
    private String author;
    /**
     * Raw list; this class does not fix the element type.
     */
    private List images;
    private String url;
    private String summary;

    public final String getTitle() {
        return title;
    }

    public final void setTitle(String title) {
        this.title = title;
    }

    public final void setArticleId(String id) {
        this.articleId = id;
    }

    public final void setImages(List images) {
        this.images = images;
    }

    public final String getAuthor() {
        return author;
    }

    public final void setAuthor(String author) {
        this.author = author;
    }

    public final String getSummary() {
        return summary;
    }

    public final void setSummary(String summary) {
        this.summary = summary;
    }

    private String content;

    private String date;

    private String source;

    /**
     * @return the date
     */
    public final String getDate() {
        return date;
    }

    /**
     * @param date the date to set
     */
    public final void setDate(String date) {
        this.date = date;
    }

    /**
     * @return the images
     */
    public final List getImages() {
        return images;
    }

    /**
     * @param url the url to set
     */
    public final void setUrl(String url) {
        this.url = url;
    }

    /**
     * @return the url
     */
    public final String getUrl() {
        return url;
    }

    /**
     * @param source the source to set
     */
    public final void setSource(String source) {
        this.source = source;
    }

    /**
     * @return the content
     */
    public final String getContent() {
        return content;
    }

    /**
     * @param content the content to set
     */
    public final void setContent(String content) {
        this.content = content;
    }
}
