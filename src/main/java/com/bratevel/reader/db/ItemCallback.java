/*
 * Receives a BookDetail once its download is finished and saved.
 */
package com.bratevel.reader.db;

import com.bratevel.reader.model.BookDetail;

public interface ItemCallback {
    void onItemReady(BookDetail item);
}
