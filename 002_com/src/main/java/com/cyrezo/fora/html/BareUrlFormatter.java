/*
 * Renders capture group 1 as an anchor, using it as both the href and the link text.
 */
package com.cyrezo.fora.html;

final class BareUrlFormatter implements TagRenderer {
	public String render(String[] groups) {
    String href = groups[1];
    return "<a href=\"" + href + "\">" + href + "</a>";
  }
}
