/*
 * Renders a MediaWikiGroup text by passing each entry body to MediaWikiFormat through formatGroup,
 * without keys.
 */
package com.cyrezo.fora.format2;

public class MediaWikiGroupFormat
	extends MarkupFormat
{
	public MediaWikiGroupFormat()
	{
	}
	
	public String getName()
	{
		return "MediaWikiGroup";
	}
	
	@Override
	public String format(String word, String text, FormatHelper helper)
	{
		return formatGroup(text, helper, new MediaWikiFormat(), false);
	}
}
