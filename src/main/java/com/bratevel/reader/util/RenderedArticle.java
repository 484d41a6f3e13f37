/*
 * Holds one rendered article's HTML, its pending image downloads, and its id.
 */
package com.bratevel.reader.util;

import java.util.Map;

public final class RenderedArticle {

    /**
     * This is the repository that produced this result.
     */
    final ContentRepository owner;
    public Map htmlImages;
    public String html;
    public String articleId;

    public RenderedArticle(ContentRepository repository) {
        this.owner = repository;
    }
}
