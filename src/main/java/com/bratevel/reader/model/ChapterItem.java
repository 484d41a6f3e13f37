package com.bratevel.reader.model;

/**
 * All three fields start null. The url and chapterId are stored as given, with no format check.
 */
public final class ChapterItem {
    private String title;
    private String url;
    private String chapterId;

    public final String getUrl() {
        return url;
    }

    public final void setTitle(String title) {
        this.title = title;
    }

    public final String getChapterId() {
        return chapterId;
    }

    public final void setUrl(String url) {
        this.url = url;
    }

    public final void setChapterId(String chapterId) {
        this.chapterId = chapterId;
    }
}
