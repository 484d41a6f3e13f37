package com.bratevel.reader.tuwen;

/**
 * Plain holder for a linked article. Only title and url can be read back.
 */
public final class ArticleLink {
    private String title;
    private String articleId;
    private String url;
    private String summary;

    public final String getTitle() {
        return title;
    }

    public final void setArticleId(String id) {
        this.articleId = id;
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

    public final void setSummary(String summary) {
        this.summary = summary;
    }
}
