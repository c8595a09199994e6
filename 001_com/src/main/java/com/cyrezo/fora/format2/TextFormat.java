/*
 * Renders a Text entry as its body, HTML-escaped unless it already contains tags.
 */
package com.cyrezo.fora.format2;

public class TextFormat
	extends MarkupFormat
{
	public String getName()
	{
		return "Text";
	}
	
	@Override
	public String format(String word, String text, FormatHelper helper)
	{
		return escapeText(text);
	}
}
