/*
 * Renders a DSL group entry by entry with DslRenderer, without printing keys.
 */
package com.cyrezo.fora.format;

public class DslGroupRenderer extends FormatRenderer {
	public String getName() {
		return "DSLGroup";
	}

	@Override
	public String render(String key, String value, MarkupCallback callback) {
		return renderGroup(value, callback, new DslRenderer(), false);
	}
}
