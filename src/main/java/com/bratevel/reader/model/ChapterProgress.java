package com.bratevel.reader.model;

/**
 * chapterNumber is a boxed Integer, so it can be null. Unboxing it to int while it is null throws
 * NullPointerException.
 */
public final class ChapterProgress {
    private Integer chapterNumber;
    private String bookId;
    private String title;
    /**
     * Index and progress are text, so ordering by them compares strings, not numbers.
     */
    private String index;
    private String progress;
    private String note;

    public final Integer getChapterNumber() {
        return chapterNumber;
    }

    public final void setChapterNumber(Integer chapterNumber) {
        this.chapterNumber = chapterNumber;
    }

    public final void setBookId(String bookId) {
        this.bookId = bookId;
    }

    public final String getBookId() {
        return bookId;
    }

    public final void setTitle(String title) {
        this.title = title;
    }

    public final String getTitle() {
        return title;
    }

    public final void setIndex(String index) {
        this.index = index;
    }

    public final String getIndex() {
        return index;
    }

    public final void setProgress(String progress) {
        this.progress = progress;
    }

    public final String getProgress() {
        return progress;
    }

    public final void setNote(String note) {
        this.note = note;
    }

    public final String getNote() {
        return note;
    }

    /**
     * bookId, chapterNumber and note are not printed. Null fields print as "null".
     */
    @Override
    public final String toString() {
        // With title "A", index "3" and progress "50", this gives "title A,index 3 , progress50".
        return "title " + title
                + ",index " + index
                + " , progress" + progress;
    }
}
