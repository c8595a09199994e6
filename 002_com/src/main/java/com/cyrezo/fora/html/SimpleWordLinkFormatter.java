package com.cyrezo.fora.html;

final class SimpleWordLinkFormatter implements TagRenderer {
	public String render(String[] groups) {
    String intLink = groups[1];
    String dispName = groups[2];
    // Find possible "#"
    int curr = intLink.indexOf("#");
    // If we found a "#"
    if(curr != -1 && curr != 0) {
      // Trim link
      intLink = intLink.substring(0, curr);
    }
    // If we have an empty label
    if(dispName.trim().length() == 0) {
      // Set same as href
      dispName = intLink;
    }
    // Check title
    if(!WikiParser.validTitlePattern.matcher(dispName).matches()) {
      // Strip extra stuff
      dispName = WikiParser.namespaceStripPattern.matcher(dispName).replaceAll("");
    }
    // Return new tag
    return "<a href=\"word://" + intLink + "\">" + dispName + "</a>";
  }
}
