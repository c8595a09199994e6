/*
 * Maps keys to values. lookup returns the value of the first key that matches case-insensitively,
 * or the input unchanged when no key matches.
 */
package com.cyrezo.fora;

class NameMapping {
	String value;
	String key;

	NameMapping(String value, String key) {
		this.value = value;
		this.key = key;
	}

	static String lookup(NameMapping[] mappings, final String feed) {
		for (NameMapping mapping : mappings) {
			if (mapping.key.equalsIgnoreCase(feed)) {
				return mapping.value;
			}
		}
		return feed;
	}
}
