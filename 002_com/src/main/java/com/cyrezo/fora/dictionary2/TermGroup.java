/*
 * Holds one set of alternative search terms with a flag marking a phrase group, plus static
 * helpers that test membership across groups and merge term lists while keeping first-seen order.
 */
package com.cyrezo.fora.dictionary2;

import java.util.ArrayList;
import java.util.Iterator;

public class TermGroup {
	public String[] terms;
	public boolean phrase;

	public TermGroup(String[] terms, boolean phrase) {
		this.terms = terms;
		this.phrase = phrase;
	}

	/**
	 * Does a linear scan with equals over every term of every group; an empty list gives false.
	 */
	public static boolean containsInGroups(ArrayList groups, String term) {
		Iterator iter = groups.iterator();
		while (iter.hasNext()) {
			TermGroup tg = (TermGroup) iter.next();
			if (containsTerm(tg, term)) {
				return true;
			}
		}
		return false;
	}

	public static boolean containsTerm(TermGroup tg, String term) {
		for (int i = 0; i < tg.terms.length; i++) {
			String term2 = tg.terms[i];
			if (term2.equals(term)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * The result starts with array1's terms, then each group's terms in order, skipping any string
	 * already added: merging [a] with groups [a, b] and [b, c] gives a, b, c.
	 */
	public static String[] mergeTerms(String[] array1, TermGroup[] array2) {
		ArrayList arrayList = new ArrayList(array1.length + array2.length);
		for (int i = 0; i < array1.length; i++) {
			String term = array1[i];
			if (!arrayList.contains(term)) {
				arrayList.add(term);
			}
		}
		TermGroup[] termGroupArray = array2;
		int length = termGroupArray.length;
		for (int i = 0; i < length; i++) {
			TermGroup tg = termGroupArray[i];
			for (int k = 0; k < tg.terms.length; k++) {
				String term = tg.terms[k];
				if (!arrayList.contains(term)) {
					arrayList.add(term);
				}
			}
		}
		String[] result = (String[]) arrayList.toArray(new String[arrayList.size()]);
		return result;
	}
}
