/*
 * Replaces the whole match with capture group 1 alone, dropping the template markup around it.
 */
package com.cyrezo.fora.html;

final class TemplateContentExtractor implements TagRenderer {
	public String render(String[] groups) {
    return groups[1];
  }
}
