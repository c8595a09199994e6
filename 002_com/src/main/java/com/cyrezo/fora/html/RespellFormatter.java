package com.cyrezo.fora.html;

final class RespellFormatter implements TagRenderer {
	public String render(String[] groups) {
    // Split tag information
    String []parts = groups[1].split("\\|");
    // If we have 3 parts
    if(parts.length > 2) {
      // If we have something in first part
      if(parts[0].trim().length() != 0) {
        // Format template
        return parts[0] + " (" + parts[1] + " " + parts[2] + ")";
      } else {
        // Format template
        return parts[2] + " (" + parts[1] + ")";
      }
    } else if(parts.length > 1) {
      // Format template
      return parts[0] + " (" + parts[1] + ")";
    } else if(parts.length == 1) {
      // Single parameter
      return parts[0];
    }
    // Return original
    return groups[1];
  }
}
