/*
 * Renders ZIM group data by passing it to the shared renderGroup with a new ZimRenderer.
 */
package com.cyrezo.fora.format;

public class ZimGroupFormat extends FormatRenderer {
	public String getName() {
		return "ZIMGroup";
	}

	@Override
	public String render(String type, String data, MarkupCallback callback) {
		return renderGroup(data, callback, new ZimRenderer(), false);
	}
}
