package com.cyrezo.fora.text;

import com.cyrezo.fora.cache.IoHelper;
import com.cyrezo.fora.text.normalize.LigatureExpander;
import com.cyrezo.fora.util.Codecs;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;

import org.apache.commons.lang3.StringUtils;

/**
 * Text helper functions for splitting, comparing, trimming, padding and formatting strings.
 */

public class TextUtils
        implements IoHelper {

    /**
     * Separate a text phrase into a list of word tokens
     *
     * @param text Original text phrase
     * @return A list of string tokens, separated based on non-letter/digit characters
     */
    public static String[] splitWords(String text) {
        ArrayList<String> wordTokens = new ArrayList<String>(16);
        StringBuilder curTokenBuf = new StringBuilder(text.length());

        boolean prevNonLet = false;
        int len = Character.codePointCount(text, 0, text.length());
        for (int i = 0; i < len; i++) {
            int codePoint = text.codePointAt(text.offsetByCodePoints(0, i));
            if (Character.isLetterOrDigit(codePoint)) {
                curTokenBuf.append(Character.toChars(codePoint));
            }
            else {
                prevNonLet = true;
            }

            if (prevNonLet || i == len - 1) {
                // Separate token from letters or digits
                if (curTokenBuf.length() != 0) {
                    wordTokens.add(new String(curTokenBuf));
                    curTokenBuf.delete(0, curTokenBuf.length());
                }
                prevNonLet = false;
            }
        }

        String[] arTokens = wordTokens.toArray(new String[0]);
        return arTokens;
    }

    public static int fuzzyDistance(String aString, String bString) {
        int dist;
        aString = Codecs.toLower(aString);
        bString = Codecs.toLower(bString);

        if (aString.equals(bString))
            dist = 0;
        else if (aString.startsWith(bString))
            dist = 1;
        else if (bString.startsWith(aString))
            dist = 2;
        else
            dist = 2 + levenshteinDistance(aString, bString);

        return dist;
    }

    /**
     * Compute the Levenshtein distance between two character sequences
     *
     * @param lhs Left hand side of the comparison
     * @param rhs Right hand side of the comparison
     * @return Numerical Levenshtein distance
     */
    public static int levenshteinDistance(CharSequence lhs, CharSequence rhs) {
        int dist = StringUtils.getLevenshteinDistance(lhs.toString(), rhs.toString());
        return dist;
    }

    /**
     * Number of letter or digit code points (*not* spaces and special formatting characters)
     *
     * @return Count of letter or digit characters
     */
    public static int countLetterOrDigits(String str) {
        int len = 0;
        int strLen = Character.codePointCount(str, 0, str.length());
        for (int i = 0; i < strLen; i++) {
            int codePoint = str.codePointAt(str.offsetByCodePoints(0, i));
            if (Character.isLetterOrDigit(codePoint))
                len++;
        }
        return len;
    }


    /**
     * Returns true if all strings provided are non-null and non-empty
     *
     * @return true if all are not empty, otherwise false
     */
    public static boolean allNotEmpty(String... arStrings) {
        boolean allNotEmpty = true;
        if (arStrings != null) {
            for (String curString : arStrings) {
                if (curString == null || curString.length() == 0) {
                    allNotEmpty = false;
                    break;
                }
            }
        }

        return allNotEmpty;
    }


    /**
     * Is this string neither null nor empty?
     *
     * @param str String to check
     * @return true if not null and not empty
     */
    public static boolean isNotEmpty(String str) {
        return (str != null && str.length() != 0);
    }


    public static String quote(String str) {
        String output = null;
        if (str != null) {
            output = str;
            if (output.startsWith("\"") || output.startsWith("'")) {
                output = output.substring(1);
            }
            if (output.endsWith("\"") || output.endsWith("'")) {
                output = output.substring(0, output.length() - 1);
            }
            output = "\"" + output + "\"";
        }
        return output;
    }


    public static boolean isInteger(String input) {
        try {
            Integer.parseInt(input);
            return true;
        }
        catch (Exception ex) {
            return false;
        }
    }


    public static String stripChars(String input, char[] arMarkers, boolean stripStart, boolean stripEnd) {
        if (input == null || input.length() == 0)
            return input;

        char[] arOrdered = arMarkers.clone();
        Arrays.sort(arOrdered);

        boolean done;
        do {
            done = true;
            if (stripStart && input.length() > 0) {
                if (Arrays.binarySearch(arOrdered, input.charAt(0)) >= 0) {
                    input = input.substring(1);
                    done = false;
                }
            }
            if (stripEnd && input.length() > 0) {
                if (Arrays.binarySearch(arOrdered, input.charAt(input.length() - 1)) >= 0) {
                    input = input.substring(0, input.length() - 1);
                    done = false;
                }
            }
        } while (!done);

        return input;
    }

    /**
     * Trim both ends of the string to exclude control and whitespace characters
     *
     * @return Payload portion of the string
     */
    public static String trimControl(String input) {
        if (input == null || input.length() <= 0)
            return input;

        char[] arChars = input.toCharArray();

        // Find start
        final int NULL = -1;
        int startPos = NULL;
        for (int i = 0; i < arChars.length; i++) {
            if (!Character.isISOControl(arChars[i]) && !Character.isWhitespace(arChars[i])) {
                startPos = i;
                break;
            }
        }

        // Find end
        int endPos = NULL;
        for (int i = arChars.length - 1; i >= 0; i--) {
            if (!Character.isISOControl(arChars[i]) && !Character.isWhitespace(arChars[i])) {
                endPos = i;
                break;
            }
        }

        // Return
        if (startPos == NULL || endPos == NULL)
            return "";
        else
            return input.substring(startPos, endPos + 1);
    }

    /**
     * Trim both ends of the string to exclude space characters
     *
     * @return Payload portion of the string
     */
    public static String trimSpaces(String input) {
        if (input == null || input.length() <= 0) {
            return input;
        }

        char[] arChars = input.toCharArray();

        // Find start
        final int NULL = -1;
        int startPos = NULL;
        for (int i = 0; i < arChars.length; i++) {
            if (arChars[i] != ' ') {
                startPos = i;
                break;
            }
        }

        // Find end
        int endPos = NULL;
        for (int i = arChars.length - 1; i >= 0; i--) {
            if (arChars[i] != ' ') {
                endPos = i;
                break;
            }
        }

        // Return
        if (startPos == NULL || endPos == NULL)
            return "";
        else
            return input.substring(startPos, endPos + 1);
    }

    /**
     * Trim both ends of the string to exclude characters that are not letters or digits
     *
     * @return Payload portion of the string
     */
    public static String trimNonAlphanumeric(String input) {
        if (input == null || input.length() <= 0) {
            return input;
        }

        char[] arChars = input.toCharArray();

        // Find start
        final int NULL = -1;
        int startPos = NULL;
        for (int i = 0; i < arChars.length; i++) {
            if (Character.isLetterOrDigit(arChars[i])) {
                startPos = i;
                break;
            }
        }

        // Find end
        int endPos = NULL;
        for (int i = arChars.length - 1; i >= 0; i--) {
            if (Character.isLetterOrDigit(arChars[i])) {
                endPos = i;
                break;
            }
        }

        // Return
        if (startPos == NULL || endPos == NULL)
            return "";
        else
            return input.substring(startPos, endPos + 1);
    }


    /**
     * @param input      String to 'fit'
     * @param maxLen     Max length of the string
     * @param fillSpaces true -- dots ellipsis at the begin, false -- at the end
     * @return The string padded with spaces to maxLen chars, or shortened with an ellipsis
     */
    public static String fitToWidth(String input, int maxLen, boolean fillSpaces) {
        StringBuilder fitText = new StringBuilder(input);

        if (fitText.length() == maxLen) {
            // Nothing to be done
        }
        else if (fitText.length() < maxLen) {
            while (fitText.length() < maxLen) {
                fitText.append(" ");
            }
        }
        else {
            if (fillSpaces) {
                fitText = new StringBuilder("..." + fitText.substring(fitText.length() - (maxLen - 2),
                        fitText.length()));
            }
            else {
                fitText = new StringBuilder(fitText.substring(0, maxLen - 2) + "...");
            }
        }

        return fitText.toString();
    }

    /**
     * Replace all but ASCII letters (upper/lower) and digits with the given replacement character. Accented
     * letters are folded into ASCII equivalents first.
     *
     * @param text Original input string to be modified
     * @return Modified version of input string (*not* in-place modification, string is copied)
     */
    public static String replaceNonAlphanumeric(String text, char replace) {
        final int[] arWhiteList = new int[]{
                '0', '9',
                'A', 'Z',
                'a', 'z',
        };

        String newText = new LigatureExpander().expand(text);

        char[] arChars = newText.toCharArray();

        StringBuilder newTextBuffer = new StringBuilder(arChars.length);
        for (char curChar : arChars) {
            boolean isWhiteListed = false;
            for (int i = 0; i < arWhiteList.length / 2; i++) {
                isWhiteListed = isWhiteListed
                        || (arWhiteList[2 * i] <= curChar && curChar <= arWhiteList[2 * i + 1]);
            }

            newTextBuffer.append(isWhiteListed ? curChar : replace);
        }

        return newTextBuffer.toString();
    }

    public static String joinLines(String[] arStrings) {
        return join(arStrings, "\n");
    }

    public static String join(String[] arStrings, String sep) {
        StringBuilder outputBuffer = new StringBuilder();
        for (int i = 0; i < arStrings.length; i++) {
            outputBuffer.append(arStrings[i]);
            if (i != arStrings.length - 1) {
                outputBuffer.append(sep);
            }
        }

        String output = outputBuffer.toString();
        return output;
    }

    public static String truncate(String text, int maxLen, boolean fromStart) {
        int len = text.length();

        String output;
        if (len > maxLen) {
            if (fromStart) {
                output = "..." + text.substring(len - maxLen);
            }
            else {
                output = text.substring(0, maxLen) + "...";
            }
        }
        else {
            output = text;
        }

        return output;
    }

    public static String repeat(int len, char curChar) {
        StringBuilder result = new StringBuilder(len);
        for (int i = 0; i < len; i++) {
            result.append(curChar);
        }

        String output = result.toString();
        return output;
    }

    public static String[] padAllToLongest(String[] arStrings) {
        String[] arPaddedStrings = new String[arStrings.length];

        int longestLen = 0;
        for (String curString : arStrings) {
            longestLen = Math.max(longestLen, curString.length());
        }

        for (int i = 0; i < arPaddedStrings.length; i++) {
            arPaddedStrings[i] = padString(arStrings[i], longestLen, true, true, "\u00A0");
        }

        return arPaddedStrings;
    }

    public static String padString(String inputString, int length,
                                   boolean padLeft,
                                   boolean padRight,
                                   String paddingText) {
        StringBuilder text = new StringBuilder(length + 2);
        text.append(inputString);

        while (text.length() < length) {
            if (padRight) {
                text.append(paddingText);
            }

            if (text.length() < length && padLeft) {
                text.insert(0, paddingText);
            }
        }

        return text.toString();
    }

    /**
     * Check whether the string 'phrase' is found within the string 'text' at an index
     *
     * @param text String of text to be searched within
     * @param phrase  Character phrase to be found within 'text'
     * @return Position of the phrase within the text, -1 if not found
     */
    public static int indexOfSequence(CharSequence text, CharSequence phrase) {
        int containsAt = -1;
        int textLen = text.length();
        int findLen = phrase.length();
        int maxJ = textLen - findLen;

        if (textLen >= findLen) {
            for (int i = 0; i <= maxJ; i++) {
                containsAt = i;
                for (int j = 0; j < findLen; j++) {
                    if (text.charAt(i + j) != phrase.charAt(j)) {
                        containsAt = -1;
                        break;
                    }
                }

                if (containsAt != -1) {
                    return containsAt;
                }
            }
        }

        return containsAt;
    }

    public static final String[] monthNames =
            new String[]{
                    "", "", "", "",
                    "", "", "", "",
                    "", "", "",
                    "",
            };

    public static String formatDate(Date d) {
        Calendar cal = Calendar.getInstance();
        cal.setTime(d);

        String dateFormat = (cal.get(Calendar.DAY_OF_MONTH) + "-"
                + monthNames[cal.get(Calendar.MONTH)] + "-"
                + cal.get(Calendar.YEAR));

        return dateFormat;
    }
}
