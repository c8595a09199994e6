/*
 * ZIM data is treated as HTML: scripts are stripped first, then ensureHtml runs on the result.
 */
package com.cyrezo.fora.format;

import com.cyrezo.fora.html.HtmlUtil;

public class ZimRenderer extends FormatRenderer {
	public String getName() {
		return "ZIM";
	}

	@Override
	public String render(String type, String data, MarkupCallback callback) {
		return ensureHtml(HtmlUtil.stripScripts(data));
	}
}
