/*
 * Holds one template divider line's two endpoints as strings, which ArticleView parses into
 * fractional coordinates when drawing.
 */
package com.bratevel.reader.html;

public final class BgLine {
	private String from;
	private String to;
	
	public final String getFrom() {
		return this.from;
	}
	
	public final void setFrom(String from) {
		this.from = from;
	}

	public final String getTo() {
		return this.to;
	}
	
	public final void setTo(String to) {
		this.to = to;
	}
}
