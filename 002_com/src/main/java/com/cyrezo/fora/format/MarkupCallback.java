/*
 * Hooks a renderer calls to style text and mark keywords.
 */
package com.cyrezo.fora.format;

public interface MarkupCallback {
	public String renderText(String plainText);
	public String keywordOpen();
	public String keywordClose();
}
