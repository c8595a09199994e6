/*
 * Inclusive character ranges over a string, with static helpers that find ranges bounded by open
 * and close markers, keep those whose text matches a pattern, sort them, drop ranges nested in
 * others and cut them out of the text. Both start and end are inclusive, so every helper adds one
 * to end when slicing. removeRanges expects ranges sorted by start and not overlapping, which
 * sortRanges and removeNested can provide.
 */
package com.cyrezo.fora.html;

import java.util.ArrayList;
import java.util.Collections;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class TextRange {

    public int start;
    public int end;

    public TextRange(int start, int end) {
        this.start = start;
        this.end = end;
    }

    /**
     * Inclusive end: a range 3..5 has length 3.
     */
    public int length() {
        return end - start + 1;
    }

    public boolean contains(TextRange range) {
        return covers(range.start, range.end);
    }

    public boolean covers(int start, int end) {
        return this.start <= start && end <= this.end;
    }

    /**
     * Each marker pair is matched literally and case-insensitively. Closes are taken in text
     * order, and each pairs with the nearest open that starts before the close ends, so nested
     * markers pair inside out: "{{a{{b}}c}}" with "{{" and "}}" gives 3..7, then 0..10. A close
     * with no open before it is dropped, and leftover opens are ignored.
     */
    public static ArrayList findMarkedRanges(String text, String[][] markers) {
        ArrayList list = new ArrayList(16);
        for(String[] tokens : markers) {
            Pattern openPattern = Pattern.compile(Pattern.quote(tokens[0]), Pattern.UNICODE_CASE | Pattern.CASE_INSENSITIVE);
            Pattern closePattern = Pattern.compile(Pattern.quote(tokens[1]), Pattern.UNICODE_CASE | Pattern.CASE_INSENSITIVE);
            ArrayList listOpen = new ArrayList(4);
            ArrayList listClose = new ArrayList(4);
            Matcher matcherOpen = openPattern.matcher(text);
            while(matcherOpen.find()) listOpen.add(matcherOpen.start());
            Matcher matcherClose = closePattern.matcher(text);
            while(matcherClose.find()) listClose.add(matcherClose.end());
            while(listOpen.size() != 0 && listClose.size() != 0) {
                boolean success = false;
                for(int k = 0; k < listClose.size(); k++) {
                    if (success) break;
                    Integer end = (Integer) listClose.get(k);
                    for(int m = listOpen.size() - 1; m >= 0; m--) {
                        if (success == true) break;
                        Integer start = (Integer) listOpen.get(m);
                        if (start < end) {
                            // Matcher.end is exclusive, so one is subtracted to keep the range
                            // inclusive.
                            list.add(new TextRange(start, end - 1));
                            // start and end are Integer objects, so remove(Object) removes that
                            // value, not the element at that index.
                            listOpen.remove(start);
                            listClose.remove(end);
                            success = true;
                        }
                    }   
                    if (!success) {
                        listClose.remove(end);
                    }
                }
            }
        }
        return list;
    }

    /**
     * The pattern must match the whole range text, both ends included; the order of the list is
     * kept.
     */
    public static ArrayList filterByPattern(String text, ArrayList list, Pattern pattern) {
        ArrayList resultList = new ArrayList(list.size());
        for(Object item : list) {
            TextRange range = (TextRange) item;
            String value = text.substring(range.start, range.end + 1);
            if (pattern.matcher(value).matches()) resultList.add(item);
        }
        return resultList;
    }

    public static void sortRanges(ArrayList list) {
        Collections.sort(list, new RangeStartComparator());
    }

    /**
     * Drops every range strictly inside a longer one, such as 4..6 inside 2..9. Ranges of equal
     * length are never removed, so duplicates both stay. Removal runs from the back so the
     * remaining indices stay valid.
     */
    public static void removeNested(ArrayList list) {
        boolean[] marks = new boolean[list.size()];
        for(int k = 0; k < marks.length; k++) {
            marks[k] = false;
        }
        for(int k = 0; k < list.size(); k++) {
            for(int m = 0; m < list.size(); m++) {
                if (k == m) continue;
                TextRange x = (TextRange) list.get(k);
                TextRange y = (TextRange) list.get(m);
                marks[m] = marks[m] || (x.length() == y.length() ? false : x.contains(y));
            }
        }
        for(int k = marks.length - 1; k >= 0; k--) {
            if (marks[k]) list.remove(k);
        }
    }

    /**
     * Copies the text between ranges: for "abcdef" and the range 1..2 it returns "adef".
     */
    public static String removeRanges(String text, ArrayList list) {
        StringBuilder builder = new StringBuilder(text.length());
        int position = 0;
        for(Object o : list) {
            TextRange range = (TextRange) o;
            if (position < range.start) {
                builder.append(text.substring(position, range.start));
            }
            position = range.end + 1;
        }
        builder.append(text.substring(position));
        return builder.toString();
    }

    /**
     * Equal when both ends match; hashCode uses the same two fields.
     */
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        final TextRange lineRange = (TextRange) o;
        if (end != lineRange.end) return false;
        if (start != lineRange.start) return false;
        return true;
    }

    public int hashCode() {
        int result = start;
        result = 31 * result + end;
        return result;
    }

}
