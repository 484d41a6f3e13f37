package com.bratevel.reader.model;

/**
 * One navPoint of an EPUB's table of contents. All fields are Strings that start null.
 * chapterNumber is text, so "10" sorts before "9" unless it is parsed first.
 */
public final class ShelfGroup {
    private String navClass;
    private String navId;
    private String chapterNumber;
    private String label;
    private String src;

    public final String getChapterNumber() {
        return chapterNumber;
    }

    public final void setNavClass(String navClass) {
        this.navClass = navClass;
    }

    public final String getLabel() {
        return label;
    }

    public final void setNavId(String navId) {
        this.navId = navId;
    }

    public final String getSrc() {
        return src;
    }

    public final void setChapterNumber(String chapterNumber) {
        this.chapterNumber = chapterNumber;
    }

    public final void setLabel(String label) {
        this.label = label;
    }

    public final void setSrc(String src) {
        this.src = src;
    }
}
