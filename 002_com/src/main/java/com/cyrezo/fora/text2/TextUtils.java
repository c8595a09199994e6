/*
 * Static text helpers for building search keys and for comparing, splitting, trimming and laying
 * out strings. Several helpers walk strings by Unicode code point, so a character outside the
 * Basic Multilingual Plane is kept or skipped whole. trimControl, trimNonAlphanumeric and
 * replaceNonAlphanumeric instead test single UTF-16 chars. Search keys come from normalize, a
 * fixed chain of converter objects, optionally with lower-casing first and removal of all
 * non-letters and non-digits after. compareNormalized gives the lower-is-closer score used to rank
 * matches.
 */
package com.cyrezo.fora.text2;


import com.cyrezo.fora.html.SearchTerms;
import com.cyrezo.fora.cache.IoHelper;
import com.cyrezo.fora.core.util.StringUtils;
import com.cyrezo.fora.phonetic.GermanTransliterator;
import com.cyrezo.fora.phonetic.RefinedEncoder;
import com.cyrezo.fora.text.TextCleaner;
import com.cyrezo.fora.text.normalize.DiacriticRemover;
import com.cyrezo.fora.text.normalize.GreekTransliterator;
import com.cyrezo.fora.text.normalize.LigatureExpander;
import com.cyrezo.fora.text.normalize.ScandinavianFolder;

import java.util.ArrayList;
import java.util.Arrays;

public class TextUtils implements IoHelper {

    public static String stripVowels(String str) {
        final String vowels = "AEIOUaeiou";
        str = normalize(str);
        StringBuilder sb = new StringBuilder(str.length());
        for (int i = 0, last = -1, cp; i < Character.codePointCount(str, 0, str.length()); i++) {
            cp = str.codePointAt(str.offsetByCodePoints(0, i));
            // A code point equal to the one just before it is skipped, even if that one was
            // dropped. So in the normalized text "ll" gives "l" while "l-l" keeps both. Only the
            // ten ASCII vowels are removed.
            if (cp != last) {
                if (Character.isLetterOrDigit(cp)) {
                    String s = new String(Character.toChars(cp));
                    if (!vowels.contains(s))
                        sb.append(s);
                }
            }
            last = cp;
        }
        return sb.toString();
    }

    public static String keepAlphanumeric(String str) {
        StringBuilder sb = new StringBuilder(str.length());
        for (int i = 0, cp; i < Character.codePointCount(str, 0, str.length()); i++) {
            cp = str.codePointAt(str.offsetByCodePoints(0, i));
            if (Character.isLetterOrDigit(cp))
                sb.append(Character.toChars(cp));
        }
        return sb.toString();
    }

    public static String normalize(String str) {
        String accentStr = new RefinedEncoder().encode(str);
        accentStr = new DiacriticRemover().removeDiacritics(accentStr);
        char[] latinChars = accentStr.toCharArray();
        // LigatureExpander writes into a buffer four times the input length and returns how many
        // chars it wrote, which the next line uses to cut the buffer. Its output must therefore
        // fit within four chars per input char.
        char[] latinChars2 = new char[latinChars.length * 4];
        int latinCount = LigatureExpander.expand(latinChars, 0, latinChars2, 0, latinChars.length);
        String latinStr = new String(latinChars2, 0, latinCount);
        String greekStr = new GreekTransliterator().transliterate(latinStr);
        String scandinaviStr = new ScandinavianFolder().fold(greekStr);
        return new TextCleaner().removeBrackets(scandinaviStr);
    }

    public static String toSearchKey(String str) {
        return keepAlphanumeric(normalize(str));
    }

    /**
     * Same as toSearchKey, except the input is lower-cased with StringUtils.toLower before
     * normalize sees it.
     */
    public static String toFoldedSearchKey(String str) {
        str = StringUtils.toLower(str);
        return keepAlphanumeric(normalize(str));
    }

    public static String toPlainKey(String str) {
        // Uses only GermanTransliterator and RefinedEncoder, none of the other steps of normalize.
        str = new GermanTransliterator().transliterate(str);
        return new RefinedEncoder().encode(str);
    }

    public static String[] splitWords(String str) {
        ArrayList<String> parts = new ArrayList<String>(16);
        StringBuilder sb = new StringBuilder(str.length());
        boolean stop = false;
        // Any code point that is not a letter or digit ends the current word and is dropped, and
        // empty words are never added. Example: "a, b1" gives "a" at the comma, nothing at the
        // space, and "b1" at the last code point.
        for (int i = 0, len = Character.codePointCount(str, 0, str.length()); i < len; i++) {
            int cp = str.codePointAt(str.offsetByCodePoints(0, i));
            if (Character.isLetterOrDigit(cp)) {
                sb.append(Character.toChars(cp));
            } else {
                stop = true;
            }
            // The last code point also flushes the buffer, so a trailing word is not lost.
            if ((stop || i == len - 1) && sb.length() != 0) {
                parts.add(sb.toString());
                sb.delete(0, sb.length());
            }
            stop = false;
        }
        return parts.toArray(new String[parts.size()]);
    }

    /**
     * 0 = identisch, 1 = str2 ist Präfix von str1, 2 = str1 ist Präfix von str2,
     * sonst 2 + Edit-Distanz
     */
    public static int compareNormalized(String str1, String str2) {
        str1 = StringUtils.toLower(str1);
        str2 = StringUtils.toLower(str2);
        if (str1.equals(str2))
            return 0;
        // An empty str2 is a prefix of everything, so ("abc", "") gives 1 and ("", "abc") gives 2.
        if (str1.startsWith(str2))
            return 1;
        if (str2.startsWith(str1))
            return 2;
        // Strings that differ have a distance of at least 1, so this branch gives 3 or more and
        // never collides with the prefix codes. Example: "haus" against "maus" gives 2 + 1 = 3.
        return 2 + editDistance(str1, str2);
    }

    public static int editDistance(CharSequence a, CharSequence b) {
        // Levenshtein distance from Apache Commons Lang, counting single-char inserts, deletes and
        // substitutions.
        return org.apache.commons.lang3.StringUtils.getLevenshteinDistance(a.toString(), b.toString());
    }

    public static int countAlphanumeric(String str) {
        int c = 0;
        // A surrogate pair counts once, since the loop walks code points.
        for (int i = 0, cp; i < Character.codePointCount(str, 0, str.length()); i++) {
            cp = str.codePointAt(str.offsetByCodePoints(0, i));
            if (Character.isLetterOrDigit(cp))
                c++;
        }
        return c;
    }

    public static boolean allNonEmpty(String... strings) {
        // A null or empty array counts as all non-empty; a single null or "" element makes the
        // result false.
        if (strings == null)
            return true;
        for (String str : strings)
            if (str == null || str.length() == 0)
                return false;
        return true;
    }

    public static String trimChars(String str, char[] cp, boolean ltrim, boolean rtrim) {
        if (str == null || str.length() == 0)
            return str;
        // binarySearch needs a sorted array, so a sorted copy is used and the caller's array keeps
        // its order.
        char[] tcp = cp.clone();
        Arrays.sort(tcp);
        boolean done;
        // Each pass removes at most one char from each enabled end and repeats until a pass
        // removes nothing. Example: "--ab-" with '-' becomes "-ab", then "ab".
        do {
            done = true;
            if (ltrim && str.length() > 0 && Arrays.binarySearch(tcp, str.charAt(0)) >= 0) {
                str = str.substring(1);
                done = false;
            }
            if (rtrim && str.length() > 0 && Arrays.binarySearch(tcp, str.charAt(str.length() - 1)) >= 0) {
                str = str.substring(0, str.length() - 1);
                done = false;
            }
        } while (!done);
        return str;
    }

    public static String[] tokenize(String string) {
        return tokenizeWithBigrams(string, false);
    }

    // Optional werden benachbarte Wortpaare und der ganze String mit angehängt
    public static String[] tokenizeWithBigrams(String string, boolean ignoreAllOnTwoLists) {
        ArrayList<String> list = SearchTerms.tokenize(string);
        // Adjacent tokens are joined with a space, and the whole input is appended last. If
        // tokenize yields a, b, c for "a b c", the result is a, b, c, "a b", "b c", "a b c". For
        // two tokens whose pair equals the input, the input is not added again. A single token "a"
        // gives a, a.
        if (ignoreAllOnTwoLists) {
            int count = list.size();
            for (int i = 0; i < count - 1; i++) {
                list.add(list.get(i) + ' ' + list.get(i + 1));
            }
            if (count > 1) {
                if (!list.get(list.size() - 1).equals(string)) {
                    list.add(string);
                }
            } else {
                list.add(string);
            }
        }
        return list.toArray(new String[list.size()]);
    }

    public static String[] headAndTailTokens(String string, int tokenCount, int trailingTokenCount) {
        String[] tokens = tokenize(string);
        int count = tokens.length;
        int headCount = 0, tailCount = 0;
        // Head and tail grow by one in turn, head first, and stop when both reach their counts or
        // together cover every token, so they never overlap. With counts 2 and 2, five tokens give
        // tokens 0, 1, 3, 4, and three tokens give 0, 1, 2.
        for (; count > headCount + tailCount; ) {
            if (headCount < tokenCount) {
                headCount++;
            }
            if (count > headCount + tailCount) {
                if (tailCount < trailingTokenCount) {
                    tailCount++;
                }
            }
            if (headCount == tokenCount && tailCount == trailingTokenCount)
                break;
        }
        final String[] snipTokens = new String[headCount + tailCount];
        System.arraycopy(tokens, 0, snipTokens, 0, headCount);
        System.arraycopy(tokens, count - tailCount, snipTokens, headCount, tailCount);
        return snipTokens;
    }

    public static String trimControl(String string) {
        if (string != null && string.length() > 0) {
            final char[] chars = string.toCharArray();
            int head = -1, tail = -1;
            for (int i = 0; i < chars.length; i++) {
                if (Character.isISOControl(chars[i])) {
                    continue;
                }
                if (Character.isWhitespace(chars[i])) {
                    continue;
                }
                head = i;
                break;
            }
            for (int i = chars.length - 1; i >= 0; i--) {
                if (Character.isISOControl(chars[i])) {
                    continue;
                }
                if (Character.isWhitespace(chars[i])) {
                    continue;
                }
                tail = i;
                break;
            }
            // Only control and whitespace chars are removed, from both ends. A string made of
            // nothing else gives "", while null or "" is returned unchanged.
            if (head == -1 || tail == -1)
                return "";
            return string.substring(head, tail + 1);
        }
        return string;
    }

    public static String trimNonAlphanumeric(String string) {
        if (string != null && string.length() > 0) {
            final char[] chars = string.toCharArray();
            int head = -1, tail = -1;
            for (int i = 0; i < chars.length; i++) {
                // Tests single UTF-16 chars, so a letter outside the Basic Multilingual Plane at
                // either end is trimmed like punctuation.
                if (Character.isLetterOrDigit(chars[i])) {
                    head = i;
                    break;
                }
            }
            for (int i = chars.length - 1; i >= 0; i--) {
                if (Character.isLetterOrDigit(chars[i])) {
                    tail = i;
                    break;
                }
            }
            if (head == -1 || tail == -1)
                return "";
            return string.substring(head, tail + 1);
        }
        return string;
    }

    public static String fitToWidth(String string, int chars, boolean rtl) {
        if (string.length() == chars)
            return string;
        if (string.length() < chars) {
            // A shorter string gets trailing spaces up to exactly chars.
            while (string.length() < chars)
                string += " ";
        } else if (rtl) {
            string = "..." + string.substring(string.length() - chars + 2, string.length());
        } else {
            string = string.substring(0, chars - 2) + "...";
        }
        return string;
    }

    public static String replaceNonAlphanumeric(String str, char ch) {
        int[]
                // 0  9  A   Z  a   z
                ranges = {48, 57, 65, 90, 97, 122,
        };
        // Ligatures are expanded first, then each UTF-16 char outside ASCII 0-9, A-Z and a-z is
        // replaced by ch.
        char[] chars = new LigatureExpander().expand(str).toCharArray();
        StringBuilder sb = new StringBuilder(chars.length);
        for (char c : chars) {
            boolean b = false;
            for (int i = 0; i < ranges.length / 2; i++) {
                // Because | binds tighter than &&, this reads (b | lower <= c) && c <= upper.
                // Since the ranges ascend, a char in an earlier range stays true, being below
                // every later upper bound.
                b = b | ranges[2 * i] <= c && c <= ranges[2 * i + 1];
            }
            sb.append(b ? c : ch);
        }
        return sb.toString();
    }

    public static String joinLines(String[] lines) {
        return join(lines, "\n");
    }

    public static String join(String[] lines, String sep) {
        StringBuilder sb = new StringBuilder();
        // sep goes only between elements. An empty array gives "", and a null element is appended
        // as "null".
        for (int i = 0; i < lines.length; i++) {
            sb.append(lines[i]);
            if (i != lines.length - 1)
                sb.append(sep);
        }
        return sb.toString();
    }

    public static String ellipsize(String str, int length, boolean start) {
        int len = str.length();
        // The kept part is length chars long and the dots are added on top: ("abcdef", 3, false)
        // gives "abc...", and with start true gives "...def".
        if (len > length) {
            if (start) {
                return "..." + str.substring(len - length);
            } else {
                return str.substring(0, length) + "...";
            }
        }
        return str;
    }

    public static String repeat(int times, char ch) {
        StringBuilder sb = new StringBuilder(times);
        for (int i = 0; i < times; i++)
            sb.append(ch);
        return sb.toString();
    }

    public static String[] padAll(String[] strings) {
        final String[] paddeds = new String[strings.length];
        int max = 0;
        // Every string is centred within the longest length using no-break spaces.
        for (String string : strings) {
            max = Math.max(max, string.length());
        }
        for (int i = 0; i < paddeds.length; i++) {
            paddeds[i] = TextUtils.pad(strings[i], max, true, true, "\u00A0");
        }
        return paddeds;
    }

    public static String pad(String string, final int max, boolean lpad, boolean rpad, String ws) {
        StringBuilder sb = new StringBuilder(max + 2);
        sb.append(string);
        // In each round the right side is padded before the left, so an odd gap puts the extra
        // space on the right: pad("ab", 5, true, true, " ") gives one space before and two after.
        // The length is checked only before each append, so a ws longer than one char can
        // overshoot max.
        while (sb.length() < max) {
            if (rpad) {
                sb.append(ws);
            }
            if (sb.length() < max) {
                if (lpad) {
                    sb.insert(0, ws);
                }
            }
        }
        string = sb.toString();
        return string;
    }

    /**
     * Position von o in s oder -1.
     */
    public static int indexOf(CharSequence s, CharSequence o) {
        int ls = s.length();
        int lo = o.length();
        // Plain char-by-char search that returns the first match. An empty o matches at 0, and an
        // o longer than s gives -1 without scanning.
        if (ls >= lo) {
            int k = -1;
            int lastI = ls - lo;
            for (int i = 0; i <= lastI; i++) {
                k = i;
                for (int j = 0; j < lo; j++) {
                    if (s.charAt(i + j) != o.charAt(j)) {
                        k = -1;
                        break;
                    }
                }
                if (k != -1) {
                    return k;
                }
            }
            return k;
        }
        return -1;
    }
}
