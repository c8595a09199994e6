/*
 * Replaces a match with its first capture group passed through HtmlUtil.escapeHtml, as WikiParser
 * does for math templates.
 */
package com.cyrezo.fora.html;

final class StrippedTextFormatter implements TagRenderer {
	public String render(String[] groups) {
    return HtmlUtil.escapeHtml(groups[1]);
  }
}
