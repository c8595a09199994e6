/*
 * Holds a group of search terms with a flag saying whether they came from a derived source, plus
 * static helpers that look for a term across groups and merge terms without repeats.
 */
package com.cyrezo.fora.dictionary;

import java.util.ArrayList;

/** A set of terms retrieved for a particular query. */
public class TermGroup {
	public TermGroup(String[] terms, boolean derived) {
		this.terms = terms;
		this.derived = derived;
	}
	
	public String[] terms;
	public boolean derived;
	
	
	public static boolean containsTerm(ArrayList<TermGroup> groups, String term) {
		for (TermGroup group : groups) {
			if (TermGroup.hasTerm(group, term)) return true;
		}
		return false;
	}
	
	/**
	 * Matching uses equals, so it is exact and case-sensitive.
	 */
	public static boolean hasTerm(TermGroup group, String query) {
		for (int i = 0; i < group.terms.length; i++) {
			if (group.terms[i].equals(query)) return true;
		}
		return false;
	}
	
	/**
	 * Keeps first-seen order: aux terms first, then each group's terms, skipping exact repeats;
	 * aux {run} with groups {{run, ran}} gives {run, ran}.
	 */
	public static String[] mergeTerms(String[] aux, TermGroup[] auxGroups) {
		ArrayList<String> queries = new ArrayList<String>(aux.length + auxGroups.length);
		for (String query : aux) {
			if (!queries.contains(query)) {
				queries.add(query);
			}
		}
		for (TermGroup group : auxGroups) {
			for (String query : group.terms) {
				if (!queries.contains(query)) {
					queries.add(query);
				}
			}
		}
		return (String[])queries.toArray(new String[0]);
	}
}
