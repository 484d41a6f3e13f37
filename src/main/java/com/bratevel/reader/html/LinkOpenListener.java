/*
 * Receives the page key of a tapped ArticleView panel so the host can open that page.
 */
package com.bratevel.reader.html;

public interface LinkOpenListener {
    void openLink(String path);
}
