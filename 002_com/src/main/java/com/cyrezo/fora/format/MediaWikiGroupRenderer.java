/*
 * Renders a MediaWiki group entry by entry with MediaWikiRenderer, without printing keys.
 */
package com.cyrezo.fora.format;

public class MediaWikiGroupRenderer extends FormatRenderer {
	public String getName() {
		return "MediaWikiGroup";
	}

	@Override
	public String render(String key, String value, MarkupCallback callback) {
		return renderGroup(value, callback, new MediaWikiRenderer(), false);
	}
}
