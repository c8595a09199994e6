/*
 * Renders a dictd entry. The first line is escaped and sent through renderText, then a <br>
 * follows, and the rest is only escaped; an entry without a newline is simply escaped.
 */
package com.cyrezo.fora.format;

import com.cyrezo.fora.html.HtmlUtil;

public class DictdRenderer extends FormatRenderer {
	public String getName() {
		return "DICTD";
	}

	@Override
	public String render(String key, String value, MarkupCallback callback) {
		int index = value.indexOf('\n');
		if (index != -1)
			return callback.renderText(HtmlUtil.escapeHtml(value.substring(0, index)))+"<br>"+HtmlUtil.escapeHtml(value.substring(index+1));
		else
			return HtmlUtil.escapeHtml(value);
	}
}
