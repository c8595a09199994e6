/*
 * Represents a search term with a rank and a count bit set, plus static helpers that keep a
 * bounded sorted list, merge several lists and join texts. Equality and hashing use the text
 * alone, so list contains and indexOf treat terms with the same text as one regardless of rank or
 * count.
 */
package com.cyrezo.fora.dictionary2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;

public class RankedTerm {
    public String text;
    public int rank;
    public int count;

    public RankedTerm(String text, int rank, int count) {
        this.text = text;
        this.rank = rank;
        this.count = count;
    }

    /**
     * Keeps the list sorted by ScoredName.ORDER, lowest rank first, and at most limit long; once
     * full, a term enters only when its rank is strictly below the last entry's, which is then
     * dropped. A text already present is never added twice.
     */
    public static void insertBounded(ArrayList list, int limit, String text, int rank, int count) {
        RankedTerm term;

        if (list.size() >= limit) {
            if (rank < ((RankedTerm)list.get(list.size() - 1)).rank) {
                term = new RankedTerm(text, rank, count);
                if (!list.contains(term)) {
                    list.add(term);
                    Collections.sort(list, ScoredName.ORDER);
                    list.remove(list.size() - 1);
                }
            }
        } else {
            term = new RankedTerm(text, rank, count);
            if (!list.contains(term)) {
                list.add(term);
                Collections.sort(list, ScoredName.ORDER);
            }
        }
    }

    /**
     * Terms with equal text are combined by OR-ing count into the first one seen, keeping that
     * term's rank; merged holds the input objects themselves, so that first term is changed in its
     * own list too. Each contains check is linear, making the merge quadratic in the total size.
     */
    public static ArrayList merge(ArrayList lists) {
        int capacity = 0;

        for (Iterator i = lists.iterator(); i.hasNext();) {
            ArrayList list = (ArrayList)i.next();

            capacity += list.size();
        }

        ArrayList merged = new ArrayList(capacity);

        for (Iterator i = lists.iterator(); i.hasNext();) {
            ArrayList list = (ArrayList)i.next();

            for (Iterator j = list.iterator(); j.hasNext();) {
                RankedTerm term = (RankedTerm)j.next();

                if (merged.contains(term)) {
                    RankedTerm found = (RankedTerm)merged.get(merged.indexOf(term));

                    found.count |= term.count;
                } else {
                    merged.add(term);
                }
            }
        }

        return merged;
    }

    /**
     * Texts are separated by "\n" with no trailing break; 16 characters per term is only the
     * initial capacity.
     */
    public static String join(ArrayList list) {
        StringBuilder string = new StringBuilder(list.size() * 16);

        for (int i = 0; i < list.size(); i++) {
            RankedTerm term = (RankedTerm)list.get(i);

            string.append(term.text);

            if (i != list.size() - 1) {
                string.append("\n");
            }
        }

        return string.toString();
    }

    @Override
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        } else if ((object == null) || (getClass() != object.getClass())) {
            return false;
        } else {
            RankedTerm term = (RankedTerm)object;

            return text != null ? text.equals(term.text) : term.text == null;
        }
    }

    @Override
    public int hashCode() {
        return text != null ? text.hashCode() : 0;
    }

    public static String[] toStrings(RankedTerm[] terms) {
        String[] strings = new String[terms.length];

        for (int i = 0; i < strings.length; i++) {
            strings[i] = terms[i].text;
        }

        return strings;
    }
}
