package com.bellatra.session;

/**
 * The pair of values SessionFactory builds an entry from.
 */
public final class ArticleEntry {
	final String first;
	final String second;

	public ArticleEntry(String first, String second) {
		this.first = first;
		this.second = second;
	}
}
