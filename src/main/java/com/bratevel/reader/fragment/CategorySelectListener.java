package com.bratevel.reader.fragment;

public abstract interface CategorySelectListener {
    /**
     * Called with the chosen item's getTitle() value.
     */
    public abstract void onCategorySelected(String categoryId);
}
