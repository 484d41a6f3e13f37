/*
 * Single-method callback interface with a no-argument onLoadMore hook.
 */
package com.bratevel.view.extend;

public interface LoadMoreListener {
    abstract public void onLoadMore();
}
