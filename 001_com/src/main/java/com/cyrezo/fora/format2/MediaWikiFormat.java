/*
 * Returns the HTML body that MediaWikiImporter.extractHtmlBody finds, or, when it finds none, the
 * page parsed from wiki text by WikiParser with the helper.
 */
package com.cyrezo.fora.format2;

import com.cyrezo.fora.dict.MediaWikiImporter;
import com.cyrezo.fora.html.WikiParser;

public class MediaWikiFormat
	extends MarkupFormat
{
	public MediaWikiFormat()
	{
	}
	
	public String getName()
	{
		return "MediaWiki";
	}
	
	@Override
	public String format(String word, String text, FormatHelper helper)
	{
		final String html = MediaWikiImporter.extractHtmlBody(text);
		return html != null ? html : WikiParser.parsePage(text, helper);
	}
}
