package com.bratevel.reader.listener;

import com.bratevel.reader.model.BookDetail;

/**
 * 书籍操作接口回调
 */
public interface ReaderCallback {
    /**
     * 退出编辑状态
     */
    void exitEditMode();

    /**
     * 书架内容已变，刷新列表和标题
     */
    void refreshShelf();

    /**
     * 有无选中书籍，决定能否移动分类
     */
    void setSelectionActive(boolean enabled);

    /**
     * 打开PDF书籍
     */
    void openBook(BookDetail item);

    /**
     * 删除书籍
     */
    void onBookDeleted(BookDetail item);

    /**
     * 播放视频
     */
    void playVideo(BookDetail item);

    /**
     * 播放音频
     */
    void playAudio(BookDetail item);

    /**
     * 打开EPUB书籍
     */
    void openEpubMagazine(BookDetail item);

    /**
     * 打开图文杂志
     */
    void openArticleMagazine(BookDetail item);

    /**
     * 用其他应用打开文件
     */
    void openOtherFile(BookDetail item);

    /**
     * 进入编辑状态
     */
    void enterEditMode();

    /**
     * 选中数目变化，null 时恢复标题
     */
    void setSelectionCount(String count);
}
