/*
 * Builds an anchor that links to capture group 1 and shows capture group 2 as its text.
 */
package com.cyrezo.fora.html;

final class ExternalLinkFormatter implements TagRenderer {
	public String render(String[] groups) {
    String href = groups[1];
    String prefix = groups[2];
    return "<a href=\"" + href + "\">" + prefix + "</a>";
  }
}
