/*
 * Reader-screen operations that other views call: bookmarks, chapter jumps, font size steps that
 * return the new size, background, toolbar and side-panel visibility, return to the shelf, and the
 * hosting Activity.
 */
package com.bratevel.reader.listener;

import android.app.Activity;

import com.bratevel.reader.model.ChapterProgress;

import java.util.ArrayList;

public interface ReaderHost {
    void openBookmark(ChapterProgress bookmark);

    /**
     * 设置阅读器的背景
     */
    void applyBackground(int drawableId);

    /**
     * 跳到第几章（从1起）
     */
    void goToChapter(String chapter);

    /**
     * Raw list with no declared element type, so callers must cast each entry.
     */
    ArrayList getChapters();

    void toggleBookmark();

    void backToShelf();

    /**
     * 字体缩小一级，返回新的字号
     */
    int decreaseFontSize();

    /**
     * 字体放大一级，返回新的字号
     */
    int increaseFontSize();

    /**
     * Reports whether the side panel (contents and bookmarks) is open.
     */
    boolean isPanelOpen();

    /**
     * false:关闭,true:开启
     */
    void setToolbarVisible(boolean visible);

    /**
     * false:关闭,true:开启
     */
    void setPanelOpen(boolean open);

    Activity getActivity();
}
