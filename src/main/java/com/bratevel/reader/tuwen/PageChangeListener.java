package com.bratevel.reader.tuwen;

/**
 * 回调函数
 */
public interface PageChangeListener {

    /**
     * 选择页码
     *
     * @param tarpage 目标页码
     */
    public void onPageSelected(int tarpage);

    /**
     * 读入页码
     *
     * @param id
     * @param page
     */
    public void onPageRead(String id, int page);
}
