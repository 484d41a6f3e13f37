package com.bratevel.reader.listener;

import android.app.Activity;

import com.bratevel.reader.model.ChapterProgress;

import java.util.ArrayList;

public interface ReaderHost {
    void setData(ChapterProgress chapter);

    /**
     * 设置阅读器的当前页面
     */
    void setPage(int index);

    /**
     * 设置阅读器的标题
     */
    void setTitle(String title);

    /**
     * Raw ArrayList, so this interface does not fix the element type.
     */
    ArrayList getItems();

    void showMenu();

    void hideMenu();

    /**
     * 获取当前页面
     */
    int getCurrentPage();

    /**
     * 获取页数
     */
    int getPageCount();

    /**
     * Reports whether the content has finished loading.
     */
    boolean isLoaded();

    /**
     * false:关闭,true:开启
     */
    void setFullscreen(boolean mode);

    /**
     * false:关闭,true:开启
     */
    void setNightMode(boolean mode);

    /**
     * Activity hosting the reader; window settings are changed through it.
     */
    Activity getActivity();
}
