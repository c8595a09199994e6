package com.cyrezo.fora.html;

final class WordLinkFormatter implements TagRenderer {
	public String render(String[] groups) {
    String nsPrefix = groups[1];
    String href = groups[2];
    String suffix = groups[3];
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
    // If we have an empty label
    if(suffix.trim().length() == 0) {
      // Set same as href
      suffix = href;
    }
    // Check title
    if(!WikiParser.validTitlePattern.matcher(suffix).matches()) {
      // Strip extra stuff
      suffix = WikiParser.namespaceStripPattern.matcher(suffix).replaceAll("");
    }
    // Return new tag
    return "<a href=\"word://" + href + "\">" + (nsPrefix != null ? nsPrefix + ":" : "") + suffix + "</a>";
  }
}
