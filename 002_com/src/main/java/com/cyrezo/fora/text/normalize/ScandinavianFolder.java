package com.cyrezo.fora.text.normalize;

import org.apache.lucene.analysis.util.StemmerUtil;

/**
 * 
 * Folds the letters 'å', 'ä', 'æ', 'ø' and 'ö' (and their upper case forms)
 * into 'a' and 'o', and collapses the spellings 'aa', 'ae', 'ao', 'oe' and
 * 'oo' into a single 'a' or 'o'.
 *
 */
public final class ScandinavianFolder {

    /**
     * The result can be shorter than the input. Folding runs left to right in place, and only the
     * first len chars are kept.
     */
    public String fold(String text) {
        char s[] = text.toCharArray();
        int len = s.length;
        // len shrinks as letters are deleted. Each pass drops at most one following letter, so
        // "aaa" becomes "aa".
        for (int i = 0; i < len; i++) {
            if (s[i] == 'å' || s[i] == 'ä' || s[i] == 'æ') {
                s[i] = 'a';
            } else if (s[i] == 'Å' || s[i] == 'Ä' || s[i] == 'Æ') {
                s[i] = 'A';
            } else if (s[i] == 'ø' || s[i] == 'ö') {
                s[i] = 'o';
            } else if (s[i] == 'Ø' || s[i] == 'Ö') {
                s[i] = 'O';
            } else if (len - 1 > i && (s[i] == 'a' || s[i] == 'A')
                    && (s[i + 1] == 'a' || s[i + 1] == 'A' 
                    || s[i + 1] == 'e' || s[i + 1] == 'E'
                    || s[i + 1] == 'o' || s[i + 1] == 'O')) {
                // Drop the second letter of 'aa', 'ae' and 'ao'.
                len = StemmerUtil.delete(s, i + 1, len);
            } else if (len - 1 > i && (s[i] == 'o' || s[i] == 'O')
                    && (s[i + 1] == 'e' || s[i + 1] == 'E'
                        || s[i + 1] == 'o' || s[i + 1] == 'O')) {
                // Drop the second letter of 'oe' and 'oo'.
                len = StemmerUtil.delete(s, i + 1, len);
            }
        }
        // StemmerUtil.delete shifts chars left and leaves stale ones past len, so only the first
        // len are used.
        return new String(s, 0, len);
    }
}
