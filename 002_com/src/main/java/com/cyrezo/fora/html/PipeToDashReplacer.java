/*
 * Returns capture group 1 with each pipe turned into a dash, so This|rime gives This-rime.
 */
package com.cyrezo.fora.html;

final class PipeToDashReplacer implements TagRenderer {
	public String render(String[] groups) {
    return groups[1].replaceAll("\\|", "-");
  }
}
