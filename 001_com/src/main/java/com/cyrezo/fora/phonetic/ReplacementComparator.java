/*
 * Orders Replacement objects by String.compareTo on their keys; compare casts, so other objects
 * throw ClassCastException.
 */
package com.cyrezo.fora.phonetic;

import java.util.Comparator;

/** 
 * Orders replacements by their key.
 */
class ReplacementComparator implements Comparator {
	public int compareKeys(Replacement r1, Replacement r2) {
		return r1.key.compareTo(r2.key);
   }

	@Override
	public int compare(Object o1, Object o2) {
		return compareKeys((Replacement)o1, (Replacement)o2);
	}
}
