/*
 * Renders XDXF group data by passing it to the shared renderGroup with a new XdxfRenderer.
 */
package com.cyrezo.fora.format;

public class XdxfGroupFormat extends FormatRenderer {
	public String getName() {
		return "XDXFGroup";
	}

	@Override
	public String render(String type, String data, MarkupCallback callback) {
		return renderGroup(data, callback, new XdxfRenderer(), false);
	}
}
