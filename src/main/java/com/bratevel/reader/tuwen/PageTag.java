/*
 * Holds one string tag; ContentAcitivty stores elapsed milliseconds there.
 */
package com.bratevel.reader.tuwen;

public final class PageTag {
    private String tag;

    public final void setTag(String tag) {
        this.tag = tag;
    }
}
