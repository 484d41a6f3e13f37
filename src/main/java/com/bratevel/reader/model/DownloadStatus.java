/*
 * Holds one row's values as plain fields; each setter writes one field without checks, nothing is
 * computed, and the three int fields read 0 until set.
 */
package com.bratevel.reader.model;

/**
 * One row of the book table. id, isUpload and pageCount are ints; the times stay text.
 */
public final class DownloadStatus {
    private String bookId;
    private String startTime;
    private String endTime;
    /**
     * id, isUpload and pageCount are primitive ints, so an unset value reads as 0 and cannot be
     * told apart from a real 0.
     */
    private int id;
    private int isUpload;
    /**
     * pageCount and readPages are independent: setting one does not update the other, so a caller
     * comparing the pages read against pageCount must parse readPages itself.
     */
    private int pageCount;
    private String readPages;
    private String readTime;

    public final int getId() {
        return id;
    }

    /**
     * The row's _id.
     */
    public final void setId(int id) {
        this.id = id;
    }

    public final void setBookId(String bookId) {
        this.bookId = bookId;
    }

    public final String getBookId() {
        return bookId;
    }

    public final void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public final void setIsUpload(int isUpload) {
        this.isUpload = isUpload;
    }

    public final String getStartTime() {
        return startTime;
    }

    public final void setPageCount(int pageCount) {
        this.pageCount = pageCount;
    }

    public final void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public final String getEndTime() {
        return endTime;
    }

    /**
     * The pages read, stored as text (for example "3_7").
     */
    public final void setReadPages(String readPages) {
        this.readPages = readPages;
    }

    public final String getReadPages() {
        return readPages;
    }

    public final void setReadTime(String readTime) {
        this.readTime = readTime;
    }

    public final String getReadTime() {
        return readTime;
    }

    public final int getPageCount() {
        return pageCount;
    }
}
