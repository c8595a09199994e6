/*
 * Implements TextTransform by placing the given line remainder between two fixed string literals.
 */
package com.cyrezo.fora.html;

final class IdentityWrapper implements TextTransform {
	public String transform(String data) {
    return "" + data + "";
  }
}
