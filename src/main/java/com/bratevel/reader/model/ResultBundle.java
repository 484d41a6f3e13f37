package com.bratevel.reader.model;

import java.util.ArrayList;

/**
 * Same shape as the other list-plus-message holder. Items stay null until set, and getItems
 * returns the stored list itself.
 */
public final class ResultBundle {
    private ArrayList items;
    private String message;

    public final ArrayList getItems() {
        return items;
    }

    public final void setMessage(String message) {
        this.message = message;
    }

    public final void setItems(ArrayList items) {
        this.items = items;
    }

    public final String getMessage() {
        return message;
    }
}
