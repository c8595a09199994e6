/*
 * Renders plain text, keeping tagged values as HTML and escaping others.
 */
package com.cyrezo.fora.format;

public class TextRenderer extends FormatRenderer {
	public String getName() {
		return "Text";
	}

	@Override
	public String render(String key, String value, MarkupCallback callback) {
		return ensureHtml(value);
	}
}
