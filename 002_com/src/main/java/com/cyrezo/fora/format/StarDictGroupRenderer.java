/*
 * Renders a StarDict group entry by entry. The type letter is read after "StarDictGroup" and one
 * separator, and keys are printed for every type except 'x'.
 */
package com.cyrezo.fora.format;

public class StarDictGroupRenderer extends FormatRenderer {
	public int type;

	public StarDictGroupRenderer(int type) {
		this.type = type;
	}

	public StarDictGroupRenderer(String format) {
		type = format.substring("StarDictGroup".length() + 1).charAt(0);
	}

	public String getName() {
		return "StarDictGroup-"+(char)type;
	}

	@Override
	public String render(String key, String value, MarkupCallback callback) {
		return renderGroup(value, callback, new StarDictRenderer(type), type != 'x');
	}
}
