package com.cyrezo.fora.html;

final class PrefixedLinkFormatter implements TagRenderer {
	public String render(String[] groups) {
    String prefix = groups[1];
    String href = groups[2];
    String suffix = groups[3];
    // Return new tag
    return "<a href=\"word://" + href + "\">" + prefix + href + suffix + "</a>";
  }
}
