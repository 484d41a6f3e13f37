package com.bratevel.reader.epub;

/**
 * Reordering these constants changes their ordinal() values.
 */
enum TouchMode {
    DRAG,   // 拖拽触摸模式
    ZOOM,   // 缩放触摸模式
    NONE    // 无触摸模式
}
