package com.bratevel.reader.model;

import java.util.ArrayList;

/**
 * Plain holder for a list and the url of the next page. Both start null and nothing here sets one from the other.
 */
public final class ResultList {
    private ArrayList items;
    private String nextUrl;

    /**
     * Returns the stored list itself, so caller changes show up here. It is null until setItems
     * runs.
     */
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
