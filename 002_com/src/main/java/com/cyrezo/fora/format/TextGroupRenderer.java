/*
 * Renders a text group entry by entry, printing each key above it.
 */
package com.cyrezo.fora.format;

public class TextGroupRenderer extends FormatRenderer {
	public String getName() {
		return "TextGroup";
	}

	@Override
	public String render(String key, String value, MarkupCallback callback) {
		return renderGroup(value, callback, new TextRenderer(), true);
	}
}
