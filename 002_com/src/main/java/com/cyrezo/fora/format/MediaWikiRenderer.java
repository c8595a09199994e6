/*
 * Renders a MediaWiki entry using HTML from WikiDumpImporter.extractHtml when it returns some, and
 * otherwise parses the wiki markup with WikiParser.
 */
package com.cyrezo.fora.format;

import com.cyrezo.fora.dictionary3.WikiDumpImporter;
import com.cyrezo.fora.html.WikiParser;

public class MediaWikiRenderer extends FormatRenderer {
	public String getName() {
		return "MediaWiki";
	}

	@Override
	public String render(String key, String value, MarkupCallback callback) {
		String html = WikiDumpImporter.extractHtml(value);
		return html != null ? html : WikiParser.parsePage(value, callback);
	}
}
