package com.cyrezo.fora.html;

final class NamespaceLinkFormatter implements TagRenderer {
	public String render(String[] groups) {
    String nsPrefix = groups[1];
    String href = groups[2];
    // If this namespace is included
    if(WikiParser.namespaces.contains(nsPrefix.toLowerCase())) {
      // Set output object to null
      nsPrefix = null;
    }
    // Find possible "#"
    int curr = href.indexOf("#");
    // If we found a "#"
    if(curr != -1 && curr != 0) {
      // Trim href
      href = href.substring(0, curr);
    }
    // Return new tag
    return "<a href=\"word://" + href + "\">" + (nsPrefix != null ? nsPrefix + ":" : "") + href + "</a>";
  }
}
