/*
 * Renders a match as its second capture group between fixed literals, dropping the other groups.
 */
package com.cyrezo.fora.html;

final class LinkTextFormatter implements TagRenderer {
	public String render(String[] groups) {
    String text = groups[2];
    return "" + text + "";
  }
}
