/*
 * Callbacks that ContentMenuView and FontSizeListener invoke for back, favorite, font size and
 * sharing actions.
 */
package com.bratevel.reader.html;

public interface ContentMenuListener {
    void goBack();
    void addFavorite();
    void setFontSize(int fontSize);
    void shareByEmail();
    void shareToWeibo();
    String getContentUrl();
}
