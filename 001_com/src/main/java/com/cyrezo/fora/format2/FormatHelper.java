/*
 * Declares the formatting callback every renderer here uses: formatText for body text, and open
 * and close markup wrapped around keywords.
 */
package com.cyrezo.fora.format2;

import com.cyrezo.fora.format.MarkupCallback;

/**
 * The same callback as MarkupCallback under this part's method names; the defaults map one set of
 * names onto the other, so a FormatHelper can be handed to code written for MarkupCallback.
 */
public interface FormatHelper extends MarkupCallback
{
	public String formatText(String text);
	
	public String getOpenMarkup();
	public String getCloseMarkup();

	/**
	 * Implementing the three abstract methods is enough, because these defaults forward the
	 * MarkupCallback methods to them.
	 */
	default String renderText(String plainText) { return formatText(plainText); }
	default String keywordOpen() { return getOpenMarkup(); }
	default String keywordClose() { return getCloseMarkup(); }
}
