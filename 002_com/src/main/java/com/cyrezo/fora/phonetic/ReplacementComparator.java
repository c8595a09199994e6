/*
 * Orders ReplacementEntry objects by comparing their key strings in String.compareTo order.
 */
package com.cyrezo.fora.phonetic;

import java.util.Comparator;

final class ReplacementComparator implements Comparator<ReplacementEntry> {

	public int compareKeys(ReplacementEntry e1, ReplacementEntry e2) {
		return e1.key.compareTo(e2.key);
	}

	@Override
	public int compare(ReplacementEntry e1, ReplacementEntry e2) {
		return compareKeys(e1,e2);
	}

}
