/*
 * Renders a dictd group entry by entry with DictdRenderer, without printing keys.
 */
package com.cyrezo.fora.format;

public class DictdGroupRenderer extends FormatRenderer {
	public String getName() {
		return "DICTDGroup";
	}

	@Override
	public String render(String key, String value, MarkupCallback callback) {
		return renderGroup(value, callback, new DictdRenderer(), false);
	}
}
