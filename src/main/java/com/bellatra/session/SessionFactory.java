/*
 * Static helper that builds an ArticleEntry from two strings, keeping their order.
 */
package com.bellatra.session;

public final class SessionFactory {
    public static ArticleEntry create(String first, String second) {
        return new ArticleEntry(first, second);
    }
}
