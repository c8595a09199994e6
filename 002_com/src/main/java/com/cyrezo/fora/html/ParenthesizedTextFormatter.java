/*
 * Removes every pipe from capture group 1 and wraps the rest in parentheses, so a|b gives (ab).
 */
package com.cyrezo.fora.html;

final class ParenthesizedTextFormatter implements TagRenderer {
	public String render(String[] groups) {
    return "(" + groups[1].replaceAll("\\|","") + ")";
  }
}
