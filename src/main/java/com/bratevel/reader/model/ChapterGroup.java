/*
 * Collects chapter entries in the order addChapter is called, starting from an empty list.
 * getChapters returns that same list, so changes made through it show here.
 */
package com.bratevel.reader.model;

import java.util.ArrayList;

public final class ChapterGroup {
    private ArrayList chapters;

    public ChapterGroup() {
        chapters = new ArrayList();
    }

    public final ArrayList getChapters() {
        return chapters;
    }

    public final void addChapter(ChapterItem chapter) {
        chapters.add(chapter);
    }
}
