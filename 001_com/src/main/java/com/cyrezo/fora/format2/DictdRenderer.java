package com.cyrezo.fora.format2;

import com.cyrezo.fora.html.HtmlUtil;


/**
 * Renders DICTD entries as HTML, formatting the first line as the head.
 */
public class DictdRenderer extends MarkupFormat {

	public String getName() {
		return "DICTD";
	}
	
	@Override
	public String format(String word, String definition, FormatHelper helper) {

		// head / def

		int n = definition.indexOf('\n');
		// Only the first line goes through helper.formatText; the rest is escaped only. Without a
		// newline, nothing is formatted as a head.
		if (n != -1) {
		  return helper.formatText(HtmlUtil.escapeHtml(definition.substring(0, n))) +
		  	"<br>" + HtmlUtil.escapeHtml(definition.substring(n + 1));
    } 
		else {
		  return HtmlUtil.escapeHtml(definition);
		}
	}
	
}
