/*
 * Comparator that sorts suggestions against one fixed query. The lower rank comes first, and
 * within an equal rank the word closer to the query by fuzzy distance comes first.
 */
package com.cyrezo.fora.dictionary;

import com.cyrezo.fora.text.TextUtils;

import java.util.Comparator;

/** Orders suggestions by rank, then by their fuzzy distance to the query. */
public class SuggestionComparator implements Comparator {

    final String query;

    public SuggestionComparator(String query) {
        this.query = query;
    }

    @Override
    public int compare(Object left, Object right) {
        Suggestion a = (Suggestion) left;
        Suggestion b = (Suggestion) right;
        if (a.rank != b.rank) {
            return Integer.compare(a.rank, b.rank);
        }
        // Both distances are recomputed on every comparison; none is cached.
        return Integer.compare(TextUtils.fuzzyDistance(query, a.word), TextUtils.fuzzyDistance(query, b.word));
    }
}
