/*
 * Prefixes a line remainder with the HTML bullet entity and a space, for
 * WikiParser.applyLinePrefix.
 */
package com.cyrezo.fora.html;

final class BulletFormatter implements TextTransform {
	public String transform(String data) {
	  // Add formatting
	  return "&bull; " + data;
  }
}
