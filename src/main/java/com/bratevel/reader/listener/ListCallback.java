package com.bratevel.reader.listener;

import com.bratevel.reader.model.BookDetail;

/**
 * Events of the bookshelf and category bars that the main screen handles.
 */
public interface ListCallback {
    /**
     * 打开在线书城
     */
    void onOpenStore();

    /**
     * 显示全部书籍
     */
    void onShowAllMagazines();

    /**
     * 书架内容已变，刷新列表
     */
    void onShelfChanged();

    /**
     * 进入或退出编辑状态
     */
    void onEditMode(boolean editing);

    /**
     * 播放音频
     */
    void playAudio(BookDetail item);

    /**
     * 打开EPUB书籍
     */
    void openEpubMagazine(BookDetail item);

    /**
     * 打开PDF书籍
     */
    void openBook(BookDetail item);

    /**
     * 删除本地书籍
     */
    void onBookDeleted(BookDetail item);

    /**
     * 打开图文杂志
     */
    void openArticleMagazine(BookDetail item);

    /**
     * 用其他应用打开文件
     */
    void openOtherFile(BookDetail item);

    /**
     * 播放视频
     */
    void playVideo(BookDetail item);

    /**
     * 显示某一类型的书籍
     */
    void onShowType(String label, String magType);

    void onShowCategory();

    /**
     * 显示某一自定义分类的书籍
     */
    void onShowCustomType(String name);

    /**
     * Supplies a new title to display.
     */
    void onTitle(String title);

}
