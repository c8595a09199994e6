/*
 * Produces ranked candidate stems for an English word by stripping suffixes and a few prefixes.
 * generateStems runs three passes, and each pass feeds every word from the previous pass through
 * applyRules. applyRules calls addCandidate once per matching rule, and addCandidate reads the
 * shared word and pass fields and appends to candidates. Scores drop by one per pass, and all
 * candidates are sorted best first. stem returns the top candidate and stemAll returns them all.
 * The three fields carry state between these methods, so one instance serves one call at a time.
 */
package com.cyrezo.fora.stemming.porter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;

import com.cyrezo.fora.stemming.MultiStemmer;

public class PorterStemmer implements MultiStemmer {
	/**
	 * Zero-based pass index; addCandidate subtracts it from each rule's score, so stems that need
	 * more stripping rank lower.
	 */
	private int pass;
	private String word;
	/**
	 * Holds the current pass's candidates only; it is cleared at the start of each pass and then
	 * read to build the next pass's words.
	 */
	private ArrayList candidates = new ArrayList(8);

    @Override
    public String stem(String text) {
        StemCandidate[] stems = generateStems(text);

        // With no matching rule in any pass the array is empty and the input comes back unchanged;
        // otherwise the highest score wins, and ties go to the earliest-generated candidate
        // because the sort keeps the order of equal elements.
        return stems.length > 0 ? stems[0].stem : text;
    }

    @Override
    public String[] stemAll(String text) {
        // Strings come out in score order, best first; the same stem can appear more than once
        // because candidates from different rules or passes are not merged.
        return StemCandidate.stemsOf(generateStems(text));
    }

    private StemCandidate[] generateStems(String text) {
        ArrayList allStems = new ArrayList(16);
        ArrayList words = new ArrayList(8);
        words.add(text);

        // Example: "nationally" gives "national" at score 4 in pass 0. In pass 1 "national" gives
        // "nation" twice: by the "al" rule at 4-1=3 and by the "tional" rule at 3-1=2.
        for (int i = 0; i < 3; i++) {
            candidates.clear();
            pass = i;

            for (Iterator iterator = words.iterator(); iterator.hasNext();) {
                word = (String) iterator.next();
                applyRules();
            }

            // Copied out before the list is reused, so the result includes every pass, not just
            // the last.
            allStems.addAll(candidates);

            // The next pass works only on this pass's stems; if none were produced, the remaining
            // passes do nothing.
            words.clear();

            for (Iterator iterator = candidates.iterator(); iterator.hasNext();) {
                words.add(((StemCandidate)iterator.next()).stem);
            }
        }

        // BY_SCORE sorts in descending order of score.
        Collections.sort(allStems, StemCandidate.BY_SCORE);

        return (StemCandidate[])allStems.toArray(new StemCandidate[allStems.size()]);
    }

    private void applyRules() {
        // The s-rules are exclusive: "sses" or "ies" blocks the plain "s", "'s", "es" and "ves"
        // rules, so "ponies" yields only "poni" and "pony".
        if (word.endsWith("sses")) {
            addCandidate(5, 2, null, 4);
        } else if (word.endsWith("ies")) {
            addCandidate(5, 2, null, 4);
            addCandidate(5, 3, "y", 4);
        } else {
            if (word.endsWith("s")) {
                if (word.endsWith("'s"))
                    addCandidate(4, 2, null, 4);
                else
                    addCandidate(3, 1, null, 4);
            }
            if (word.endsWith("es"))
                addCandidate(4, 2, null, 4);
            if (word.endsWith("ves"))
                addCandidate(5, 3, "f", 4);
        }
        // Cut 1 keeps the double e: "agreed" gives "agree".
        if (word.endsWith("eed")) {
            addCandidate(5, 1, null, 4);
        } else if (word.endsWith("ied")) {
            addCandidate(5, 3, "y", 4);
        } else {
            if (word.endsWith("ed")) {
                // Both cuts are offered for "ed": "hoped" gives "hope" and "hop".
                addCandidate(4, 1, null, 4);
                addCandidate(4, 2, null, 4);
            }
            // Doubled consonant before "ed": in "stopped", chars 2 and 3 from the end are both
            // 'p', so cutting 3 gives "stop".
            if (word.length() > 5 && charFromEnd(word, 2) == charFromEnd(word, 3) && word.endsWith("ed"))
                addCandidate(5, 3, null, 4);
        }
        if (word.endsWith("ing")) {
            // "making" gives "make" and "mak".
            addCandidate(5, 3, "e", 4);
            addCandidate(5, 3, null, 4);
        }
        // In "running", chars 3 and 4 from the end are both 'n', so cutting 4 gives "run".
        if (word.length() > 6 && charFromEnd(word, 3) == charFromEnd(word, 4) && word.endsWith("ing"))
            addCandidate(6, 4, null, 4);
        // "happily" gives "happy"; an "ily" or "ity" match blocks the generic "ly"/"ty" cuts.
        if (word.endsWith("ily") || word.endsWith("ity"))
            addCandidate(5, 3, "y", 4);
        else
        if (word.endsWith("ly") || word.endsWith("ty")) {
            addCandidate(4, 2, null, 4);
            addCandidate(4, 1, null, 4);
        }
        // Derivational suffixes here mostly score 3, below the inflectional rules at 4, so an
        // inflectional stem ranks first when both kinds apply.
        if (word.endsWith("ational"))
            addCandidate(8, 5, "e", 3);
        if (word.endsWith("tional"))
            addCandidate(7, 2, null, 3);
        if (word.endsWith("ntion"))
            addCandidate(7, 4, "e", 3);
        // "description" loses 5 characters to "descri" and gains "be", giving "describe".
        if (word.endsWith("ption"))
            addCandidate(7, 5, "be", 3);
        if (word.endsWith("izer"))
            addCandidate(5, 1, null, 3);
        if (word.endsWith("ization"))
            addCandidate(8, 5, "e", 3);
        if (word.endsWith("ation"))
            addCandidate(7, 3, "e", 3);
        if (word.endsWith("ator"))
            addCandidate(6, 1, "e", 3);
        if (word.endsWith("alism"))
            addCandidate(6, 3, null, 3);
        if (word.endsWith("iveness") || word.endsWith("fulness") || word.endsWith("ousness"))
            addCandidate(9, 4, null, 3);
        if (word.endsWith("ality"))
            addCandidate(6, 3, null, 3);
        if (word.endsWith("ivity"))
            addCandidate(6, 3, "e", 3);
        // "possibility" loses 5 characters to "possib" and gains "le", giving "possible".
        if (word.endsWith("bility"))
            addCandidate(8, 5, "le", 3);
        if (word.endsWith("ology")) {
            addCandidate(7, 5, null, 3);
            addCandidate(7, 4, null, 3);
        }
        if (word.endsWith("icate"))
            addCandidate(7, 3, null, 3);
        // Both "ative" rules fire: "creative" gives "cre" from this rule and "create" from the
        // next.
        if (word.endsWith("ative"))
            addCandidate(8, 5, null, 3);
        if (word.endsWith("ative"))
            addCandidate(8, 3, "e", 3);
        if (word.endsWith("alize"))
            addCandidate(7, 3, null, 3);
        if (word.endsWith("icity"))
            addCandidate(8, 3, null, 3);
        if (word.endsWith("ical"))
            addCandidate(5, 2, null, 3);
        if (word.endsWith("ful"))
            addCandidate(5, 3, null, 4);
        if (word.endsWith("ness"))
            addCandidate(6, 4, null, 4);
        if (word.endsWith("al"))
            addCandidate(4, 2, null, 4);
        if (word.endsWith("ance") || word.endsWith("ence") || word.endsWith("ency") || word.endsWith("able") || word.endsWith("ible") || word.endsWith("ment")) {
            addCandidate(6, 4, null, 3);
            addCandidate(6, 4, "e", 3);
        }
        if (word.endsWith("ic"))
            addCandidate(4, 2, null, 3);
        if (word.endsWith("ant") || word.endsWith("ent"))
            addCandidate(5, 3, null, 3);
        if (word.endsWith("ement"))
            addCandidate(8, 5, null, 3);
        // Adding "d" recovers verbs such as "extension" to "extend".
        if (word.endsWith("sion") || word.endsWith("tion")) {
            addCandidate(7, 4, null, 3);
            addCandidate(7, 4, "d", 3);
        }
        if (word.endsWith("ism") || word.endsWith("ate") || word.endsWith("ous") || word.endsWith("ive") || word.endsWith("ize"))
            addCandidate(5, 3, null, 3);
        if (word.endsWith("ish")) {
            addCandidate(5, 3, null, 4);
            addCandidate(5, 3, "e", 4);
        }
        if (word.endsWith("er")) {
            addCandidate(4, 1, null, 3);
            addCandidate(4, 2, null, 3);
        }
        if (word.length() > 5 && charFromEnd(word, 2) == charFromEnd(word, 3) && word.endsWith("er"))
            addCandidate(5, 3, null, 4);
        if (word.endsWith("ier"))
            addCandidate(5, 3, "y", 4);
        if (word.endsWith("est")) {
            addCandidate(5, 2, null, 4);
            addCandidate(5, 3, null, 4);
        }
        if (word.length() > 6 && charFromEnd(word, 3) == charFromEnd(word, 4) && word.endsWith("est"))
            addCandidate(6, 4, null, 4);
        if (word.endsWith("iest"))
            addCandidate(6, 4, "y", 4);
        // Every prefix is tried both with a hyphen and without one.
        String prefixes[] = {
            "re", "de", "un", "kilo", "micro", "milli", "intra",
            "ultra", "mega", "nano", "pico", "pseudo"
        };
        for (int i = 0; i < prefixes.length; i++) {
            String p = prefixes[i];
            // "re-open" (length 7) gives "open" from the hyphen rule and "-open" from the plain
            // rule; both rules need length 6, so "re-do" is never split.
            if (word.startsWith(p + "-"))
                addCandidate(6, -(p.length() + 1), null, 2);
            if (word.startsWith(p))
                addCandidate(6, -(p.length()), null, 2);
        }

    }

    // A positive cut removes characters from the end of the word, a negative one from its start
    private void addCandidate(int minLength, int startCut, String replacement, int score) {
        // A minLength of -1 disables this guard; every rule in applyRules passes a positive value.
        if (minLength != -1 && word.length() < minLength) {
            return;
        }

        String candidate;

        if (startCut > 0) {
            candidate = word.substring(0, word.length() - startCut);
        } else {
            // Negative cut: for "re-open", -(3) starts the substring at index 3.
            candidate = word.substring(-startCut, word.length());
        }

        if (replacement != null) {
            candidate = candidate + replacement;
        }

        // Scores floor at 1: a prefix rule scored 2 in pass 2 gives max(1, 0) = 1.
        score = Math.max(1, score - pass);

        candidates.add(new StemCandidate(candidate, score));
    }

    private static char charFromEnd(String s, int i) {
        // i counts back from the last character, which is i=0; for "stopped" with i=2 this reads
        // index 4, 'p'.
        return s.charAt(s.length() - i - 1);
    }
}
