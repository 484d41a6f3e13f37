/*
 * Pairs a list of items with the url of the next page. The constructor starts items as an empty
 * list, so getItems returns non-null unless setItems(null) is called, and callers that change that
 * list change this object.
 */
package com.bratevel.reader.model;

import java.util.ArrayList;

public final class CategoryList {
    private String nextUrl;
    private ArrayList items;

    public CategoryList() {
        items = new ArrayList();
    }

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
