package com.bratevel.reader.model;

import java.util.ArrayList;

/**
 * Same shape as the other list-plus-next-url holder. Items stay null until set, and getItems
 * returns the stored list itself.
 */
public final class ResultBundle {
    private ArrayList items;
    private String nextUrl;

    public final ArrayList getItems() {
        return items;
    }

    public final void setNextUrl(String nextUrl) {
        this.nextUrl = nextUrl;
    }

    public final void setItems(ArrayList items) {
        this.items = items;
    }

    public final String getNextUrl() {
        return nextUrl;
    }
}
