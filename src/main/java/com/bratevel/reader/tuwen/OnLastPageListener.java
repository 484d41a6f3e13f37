package com.bratevel.reader.tuwen;

/**
 * 翻到最后一页时的监听接口
 */
public interface OnLastPageListener {

}
