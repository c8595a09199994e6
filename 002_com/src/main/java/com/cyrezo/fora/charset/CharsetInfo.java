/*
 * Value type for one charset choice. Equality and hash use only charsetName, so the display name
 * never matters when entries are compared or put in sets.
 */
package com.cyrezo.fora.charset;

/**
 * A charset as the menus list it: a display name and the Java charset name. Two entries are equal
 * when their charset names are.
 */
public class CharsetInfo {
	public final String displayName;
	public final String charsetName;

	public CharsetInfo(String displayName, String charsetName) {
		this.displayName = displayName;
		this.charsetName = charsetName;
	}

	@Override
	public boolean equals(Object o) {
		return o instanceof CharsetInfo && charsetName.equals(((CharsetInfo) o).charsetName);
	}

	@Override
	public int hashCode() {
		return charsetName.hashCode();
	}
}
