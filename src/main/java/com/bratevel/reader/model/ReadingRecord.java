package com.bratevel.reader.model;

/**
 * pageIndex and lastReadTime are boxed, so both can be null. Unboxing either while it is null
 * throws NullPointerException. readingProgress is a primitive float that starts at 0.0.
 */
public final class ReadingRecord {
    private String bookId;
    private String bookTitle;
    private Integer pageIndex;
    private float readingProgress;
    private String chapterTitle;
    private String note;
    private Long lastReadTime;

    public final float getReadingProgress() {
        return readingProgress;
    }

    /**
     * No range is enforced, so values below 0 or above 1 or 100 are stored unchanged.
     */
    public final void setReadingProgress(float readingProgress) {
        this.readingProgress = readingProgress;
    }

    /**
     * Stored as given. Any time unit is not defined here.
     */
    public final void setLastReadTime(Long lastReadTime) {
        this.lastReadTime = lastReadTime;
    }

    public final void setBookId(String bookId) {
        this.bookId = bookId;
    }

    public final Integer getPageIndex() {
        return pageIndex;
    }

    public final void setNote(String note) {
        this.note = note;
    }

    public final String getChapterTitle() {
        return chapterTitle;
    }

    public final void setChapterTitle(String chapterTitle) {
        this.chapterTitle = chapterTitle;
    }

    public final String getBookTitle() {
        return bookTitle;
    }

    public final void setBookTitle(String bookTitle) {
        this.bookTitle = bookTitle;
    }

    public final Long getLastReadTime() {
        return lastReadTime;
    }
}
