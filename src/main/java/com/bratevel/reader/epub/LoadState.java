package com.bratevel.reader.epub;

/**
 * 加载页面枚举类
 */
enum LoadState {
    /**
     * Reordering these constants changes their ordinal() values.
     */
    NONE,   // 无加载状态
    MORE    // 加载更多状态
}
