/*
 * The static helpers walk a raw ArrayList and cast each item to FullTextResult, so any other
 * element type throws ClassCastException. They keep the list order, which sets the order of names
 * in the counts and of rows in the output.
 */
package com.cyrezo.fora.dictionary;

import java.util.ArrayList;
import java.util.LinkedHashSet;

/**
 * The full-text matches found in one volume of one dictionary. The static helpers turn a list of
 * these into the lists and the messages the search shows. A match counts as exact when the first
 * word form (the query as typed) found it.
 */
public class FullTextResult {

    public final long dictionaryId;
    public final String language;
    public final String dictionaryName;
    public final boolean unordered;
    public final Match[] matches;

    public FullTextResult(long dictionaryId, String language, String dictionaryName, boolean unordered, Match[] matches) {
        this.dictionaryId = dictionaryId;
        this.language = language;
        this.dictionaryName = dictionaryName;
        this.unordered = unordered;
        this.matches = matches;
    }

    /**
     * Counts the matches per result, e.g. "Name: 3, Other: 1". Without names only the total is
     * given. An empty list gives "".
     */
    public static String format(ArrayList results, boolean withNames, boolean exactOnly) {
        StringBuilder sb = new StringBuilder();
        int total = 0;
        for (Object item : results) {
            FullTextResult result = (FullTextResult) item;
            int count = 0;
            for (Match match : result.matches) {
                if (!exactOnly || match.formIndex == 0) {
                    count++;
                }
            }
            total += count;
            // A result with no counted matches is left out of the named list; its zero adds
            // nothing to the total.
            if (withNames && count != 0) {
                sb.append(sb.length() != 0 ? ", " : "").append(result.dictionaryName).append(": ").append(count);
            }
        }
        // Example: counts 3, 0 and 1 for A, B and C give "A: 3, C: 1" with names and "4" without;
        // a zero total gives "" rather than "0".
        return withNames ? sb.toString() : (total != 0 ? String.valueOf(total) : "");
    }

    /** Every word the matches were found with, each once, in the order met. */
    public static LinkedHashSet collect(ArrayList results) {
        // A LinkedHashSet drops repeated words but keeps the order in which they were first seen.
        // The words of every match are taken, whatever its formIndex.
        LinkedHashSet words = new LinkedHashSet();
        for (Object item : results) {
            for (Match match : ((FullTextResult) item).matches) {
                for (String word : match.words) {
                    words.add(word);
                }
            }
        }
        return words;
    }

    /** The keys of the matched articles, each once, in the order found. */
    public static String[] toRows(ArrayList results, boolean exactOnly) {
        // A key found in several volumes or dictionaries becomes one row, placed where it first
        // appeared.
        LinkedHashSet rows = new LinkedHashSet();
        for (Object item : results) {
            for (Match match : ((FullTextResult) item).matches) {
                if (!exactOnly || match.formIndex == 0) {
                    rows.add(match.text);
                }
            }
        }
        // Given a zero-length array, toArray allocates one of the right size, so no matches give
        // an empty array.
        return (String[]) rows.toArray(new String[0]);
    }
}
