package com.bratevel.reader.listener;

import com.bratevel.reader.model.BookDetail;

/**
 * 书籍操作接口回调
 */
public interface ReaderCallback {
    /**
     * 刷新
     */
    void onRefresh();

    /**
     * Start notification; onStop below is its counterpart.
     */
    void onStart();

    /**
     * The meaning of the flag is left to each implementer.
     */
    void onToggle(boolean configured);

    /**
     * 添加书籍
     */
    void onItemAdded(BookDetail item);

    /**
     * 删除书籍
     */
    void onItemDeleted(BookDetail item);

    /**
     * 分享书籍
     */
    void onItemShared(BookDetail item);

    /**
     * 下载书籍
     */
    void onItemSaved(BookDetail item);

    /**
     * 移除书籍
     */
    void onItemRemoved(BookDetail item);

    /**
     * 打开书籍
     */
    void onItemOpened(BookDetail item);

    /**
     * 将要打开
     */
    void onItemSelected(BookDetail item);

    /**
     * Stop notification that ends what onStart began.
     */
    void onStop();

    /**
     * 回调消息
     */
    void onMessage(String message);
}
