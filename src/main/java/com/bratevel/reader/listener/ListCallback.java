package com.bratevel.reader.listener;

import com.bratevel.reader.model.BookDetail;

/**
 * Same book events as ReaderCallback, plus load progress, notices and title updates.
 */
public interface ListCallback {
    /**
     * 刷新
     */
    void onRefresh();

    /**
     * 开始加载
     */
    void onShowAllMagazines();

    /**
     * 加载完成
     */
    void onFinish();

    /**
     * 切换提示方式
     */
    void onToggle(boolean progress);

    /**
     * 收藏书籍
     */
    void onItemSaved(BookDetail item);

    /**
     * 移除收藏
     */
    void onClearFiles(BookDetail item);

    /**
     * 下载书籍
     */
    void onItemAdded(BookDetail item);

    /**
     * 删除本地书籍
     */
    void onItemDeleted(BookDetail item);

    /**
     * 阅读书籍
     */
    void onItemOpened(BookDetail item);

    /**
     * 选中将要阅读书籍
     */
    void onItemSelected(BookDetail item);

    /**
     * 分享书籍
     */
    void onItemShared(BookDetail item);

    /**
     * 提示消息
     */
    void onPair(String status, String message);

    void onShowCategory();

    /**
     * Plain-text notice, separate from the status and message pair of onMessage.
     */
    void onMessage(String text);

    /**
     * Supplies a new title to display.
     */
    void onTitle(String title);

}
