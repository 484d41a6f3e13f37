package com.bratevel.reader.listener;

public interface ItemCallback {
    void onCategoryRenamed(final String newName);

    void onCategoryDeleted();

    String getCategoryName();

    /**
     * type is 0 for a fixed category and 1 for a custom one.
     */
    void onCategoryPicked(int type, String name);
}
