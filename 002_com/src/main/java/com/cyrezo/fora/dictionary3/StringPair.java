/*
 * Mutable pair of strings with public fields, set by the constructor.
 */
package com.cyrezo.fora.dictionary3;

public class StringPair {
	public String first;
	public String second;

	public StringPair(final String first, final String second) {
		this.first = first;
		this.second = second;
	}
}
