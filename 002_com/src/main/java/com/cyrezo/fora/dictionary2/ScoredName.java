/*
 * Pairs a name with an integer score and sorts name lists by their edit distance to an input
 * string. ORDER compares RankedTerm objects, while SORTER compares ScoredName objects by score and
 * then name.
 */
package com.cyrezo.fora.dictionary2;

import com.cyrezo.fora.text2.TextUtils;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;

public class ScoredName {
    public String name;
    public int score;
    public static final Comparator ORDER = new RankedTermComparator();
    public static Comparator SORTER = new ScoredNameComparator();

    public ScoredName(String name, int score) {
        this.name = name;
        this.score = score;
    }

    public static String[] toStrings(ArrayList names) {
        String[] strings = new String[names.size()];

        for (int i = 0; i < names.size(); i++) {
            ScoredName name = (ScoredName)names.get(i);

            strings[i] = name.name;
        }

        return strings;
    }

    /**
     * Overwrites each score with TextUtils.editDistance to input and sorts the passed list in
     * place, so closer names come first and equal distances fall back to name order.
     */
    static String[] rankBySimilarity(ArrayList scoredNames, String input) {
        for (Iterator i = scoredNames.iterator(); i.hasNext();) {
            ScoredName name = (ScoredName)i.next();

            name.score = TextUtils.editDistance((CharSequence)input, (CharSequence)name.name);
        }

        Collections.sort(scoredNames, SORTER);

        return toStrings(scoredNames);
    }

    /**
     * Only the name decides equality; the score is ignored.
     */
    @Override
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        } else if ((object == null) || (getClass() != object.getClass())) {
            return false;
        } else {
            ScoredName term = (ScoredName)object;

            return name != null ? name.equals(term.name) : term.name == null;
        }
    }

    @Override
    public int hashCode() {
        return name != null ? name.hashCode() : 0;
    }
}
