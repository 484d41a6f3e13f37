/*
 * Callback for picking an item by index or clearing the pick.
 */
package com.bratevel.reader.epub;

public interface IndexListener {
    void onSelect(final int index);

    void onReset();
}
