/*
 * Replaces a whole match with its first capture group, as WikiParser does for unicode templates.
 */
package com.cyrezo.fora.html;

final class PassThroughFormatter2 implements TagRenderer {
	public String render(String[] groups) {
    // Return content
    return groups[1];
  }
}
