package com.bratevel.reader.model;

/**
 * id (the row's _id) is a boxed Integer, so it can be null. Unboxing it to int while it is null throws
 * NullPointerException.
 */
public final class ChapterProgress {
    private Integer id;
    private String epubId;
    private String title;
    /**
     * currentIndex and progress are text, so ordering by them compares strings, not numbers.
     */
    private String currentIndex;
    private String progress;
    private String time;

    public final Integer getId() {
        return id;
    }

    public final void setId(Integer id) {
        this.id = id;
    }

    public final void setEpubId(String epubId) {
        this.epubId = epubId;
    }

    public final String getEpubId() {
        return epubId;
    }

    public final void setTitle(String title) {
        this.title = title;
    }

    public final String getTitle() {
        return title;
    }

    public final void setCurrentIndex(String currentIndex) {
        this.currentIndex = currentIndex;
    }

    public final String getCurrentIndex() {
        return currentIndex;
    }

    public final void setProgress(String progress) {
        this.progress = progress;
    }

    public final String getProgress() {
        return progress;
    }

    public final void setTime(String time) {
        this.time = time;
    }

    public final String getTime() {
        return time;
    }

    /**
     * epubId, id and time are not printed. Null fields print as "null".
     */
    @Override
    public final String toString() {
        // With title "A", index "3" and progress "50", this gives "title A,index 3 , progress50".
        return "title " + title
                + ",index " + currentIndex
                + " , progress" + progress;
    }
}
