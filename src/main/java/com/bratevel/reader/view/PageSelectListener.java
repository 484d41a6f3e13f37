package com.bratevel.reader.view;

/**
 * 滑动监听
 *
 */
interface PageSelectListener {

    /**
     * 滑动到指定页面
     * @param whichPage
     */
    void onPageSelected(int whichPage);
}
