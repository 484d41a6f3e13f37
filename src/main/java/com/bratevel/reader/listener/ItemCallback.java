package com.bratevel.reader.listener;

public interface ItemCallback {
    void onSelect(final String title);

    void onClear();

    String getTitle();

    /**
     * editingIndex identifies the entry that is renamed to newName.
     */
    void onUpdate(int editingIndex, String newName);
}
