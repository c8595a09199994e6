package com.cyrezo.fora.html;

final class MathFormatter implements TagRenderer {
	public String render(String[] groups) {
    String math = "";
    if(groups[1].contains("")) {
      math = "";
    }
    // Split tag information
    String []parts = groups[1].split("\\|");
    // If we have 3 parts
    if(parts.length > 2) {
      // Format template
      return math + parts[0] + "-" + parts[1]  + "-" + parts[2];
    } else if(parts.length > 1) {
      // Format template
      return math + parts[0] + "-" + parts[1];
    } else if(parts.length == 1) {
      // Single parameter
      return math + parts[0];
    }
    // Return original
    return math + groups[1];
  }
}
