package com.cyrezo.fora.text;

import com.cyrezo.fora.phonetic.GermanTransliterator;
import com.cyrezo.fora.phonetic.Transliterator;
import com.cyrezo.fora.text.normalize.GreekTransliterator;
import com.cyrezo.fora.text.normalize.LigatureExpander;
import com.cyrezo.fora.text.normalize.DiacriticRemover;
import com.cyrezo.fora.util.Codecs;

import java.util.ArrayList;
import java.util.regex.Pattern;

/**
 * Utilities for converting text strings into a form suitable for text searches such as tokenization
 */
public class TextSearch {
    /**
     * Characters matching this pattern are treated as delimiters rather than word characters.
     */
    private static final Pattern delimiterPattern = Pattern.compile(
            "", Pattern.CASE_INSENSITIVE | Pattern.DOTALL | Pattern.UNICODE_CASE);

    private static final char[] markerChars = "".toCharArray();

    /**
     * @return true if the text holds at least one word character and at least one delimiter
     */
    public static boolean containsDelimiter(String text) {
        boolean containsChar = false;
        for (int i = 0; i < text.length(); i++) {
            if (isWordChar(text.charAt(i))) {
                containsChar = true;
                break;
            }
        }

        boolean containsDelim = false;
        if (containsChar) {
            for (int i = 0; i < text.length(); i++) {
                if (isDelimiter(text.charAt(i))) {
                    containsDelim = true;
                    break;
                }
            }
        }

        return containsDelim;
    }

    /**
     * Get the first N words and last M words from the text phrase.
     *
     * @param text  Sequence of words separated by delimiters
     * @param numHead Number of leading words to get
     * @param numTail Number of ending words to get
     */
    public static ArrayList headAndTail(String text, int numHead, int numTail) {
        ArrayList allTokens = tokenize(text);

        final int NONE = 0;
        int totalTokens = allTokens.size();
        int foundHead = NONE;
        int foundTail = NONE;

        while (totalTokens > foundHead + foundTail) {
            if (foundHead < numHead) {
                foundHead++;
            }

            if (totalTokens > foundHead + foundTail) {
                if (foundTail < numTail) {
                    foundTail++;
                }
            }

            if (foundHead == numHead && foundTail == numTail) {
                break;
            }
        }

        ArrayList head = new ArrayList(foundHead + foundTail);
        for (int i = 0; i < foundHead; i++) {
            String curToken = (String) allTokens.get(i);
            head.add(curToken);
        }
        for (int i = 0; i < foundTail; i++) {
            String curToken = (String) allTokens.get(totalTokens - foundTail + i);
            head.add(curToken);
        }

        return head;
    }

    /**
     * Words separated by word-separating characters
     *
     * @param text Phrase that represents a list of words separated by spaces and/or punctuation
     * @return List of each word, each stored in a separate string
     */
    public static ArrayList tokenize(String text) {
        ArrayList allTokens = new ArrayList(64);

        // Scan through UTF-16 character codes
        int endIndex = text.length();
        int tokenIndex = 0;
        do {
            // Skip delimiter (space) characters
            while (endIndex > tokenIndex && isDelimiter(text.charAt(tokenIndex))) {
                tokenIndex++;
            }

            // Over each word token
            int startIndex = tokenIndex;
            for (tokenIndex++; endIndex > tokenIndex && isWordChar(text.charAt(tokenIndex)); tokenIndex++) ;
            int lastIndex = tokenIndex;

            // Add the token
            if (lastIndex <= endIndex) {
                String token = text.substring(startIndex, lastIndex);
                if (token.length() != 0) {
                    allTokens.add(token);
                }
            }
        } while (endIndex > tokenIndex);

        // Return
        return allTokens;
    }

    /**
     * @see #isWordChar
     *
     *      Is this a separator character type?
     *
     * @param chCode Character code
     * @return Whether the character should be treated as a 'word delimiter' character
     */
    public static boolean isDelimiter(char chCode) {
        return !(isWordChar(chCode));     // Use the word character definition
    }

    /**
     * @param chCode Character code
     * @return Whether the character should be treated as a 'word' character
     */
    public static boolean isWordChar(char chCode) {
        //
        // Letters and digits are word characters; so is any other non-whitespace
        // character that is neither ASCII punctuation nor matched by the delimiter pattern.
        //
        return (Character.isLetterOrDigit(chCode)
                || (!Character.isWhitespace(chCode)
                && "!\"#$%&'()*+,-./:;<=>?@[\\]^_`{|}~".indexOf(chCode) == -1
                && !delimiterPattern.matcher(String.valueOf(chCode)).matches()
        ));
    }

    /**
     * Get a collated index word: the word is transliterated, then only letter and digit
     * code points are kept, runs of the same code point are collapsed, and code points
     * found in the exclusion string are dropped.
     *
     * @param origWord Original word found in the unprocessed text
     * @return Normalized conversion of the string
     */
    public static String canonicalize(String origWord) {
        String normWord = "";

        // Transform Unicode into pure letter ASCII string
        String transliteratedWord = transliterate(origWord);

        StringBuilder outputBuffer = new StringBuilder(transliteratedWord.length());
        int strLen = Character.codePointCount(transliteratedWord, 0, transliteratedWord.length());
        int lastCode = -1;
        for (int idx = 0; idx < strLen; idx++) {
            int curCode = transliteratedWord.codePointAt(transliteratedWord.offsetByCodePoints(0, idx));
            if (curCode != lastCode) {
                lastCode = curCode;
                if (Character.isLetterOrDigit(curCode)) {
                    String curChar = new String(Character.toChars(curCode));
                    if (!"".contains(curChar)) {
                        outputBuffer.append(curChar);
                    }
                }
            }
        }
        normWord = outputBuffer.toString();

        return normWord;
    }

    /**
     * Copy as-is alphanumeric code points, e.g. "abc123" => "abc123"
     * Discard non-alphanumeric code points *completely* and do not substitute another
     * character e.g. "abc!?123 ~" => "abc123"
     */
    public static String keepAlphanumeric(String inputWord) {
        // Create new transformed text
        StringBuilder outputBuffer = new StringBuilder(inputWord.length());

        // Keep letter and digit code points
        int strLen = Character.codePointCount(inputWord, 0, inputWord.length());
        for (int idx = 0; idx < strLen; idx++) {
            int codePoint = inputWord.codePointAt(inputWord.offsetByCodePoints(0, idx));
            if (Character.isLetterOrDigit(codePoint)) {
                outputBuffer.append(Character.toChars(codePoint));
            }
        }

        // Return collated text
        return outputBuffer.toString();
    }

    /**
     * Transform extended Unicode into an ASCII string
     *
     * @param origWord String of Unicode characters
     * @return Transliterated string
     */
    public static String transliterate(String origWord) {
        // Transliterate the original word
        String unicodeEncoded = new Transliterator().transliterate(origWord);

        // Encode, then fold the characters to ASCII
        char[] arSourceChars = new DiacriticRemover().removeDiacritics(unicodeEncoded).toCharArray();
        char[] arDestChars = new char[arSourceChars.length * 4]; // Room for characters that fold into several
        int totalChars = LigatureExpander.expand(arSourceChars,
                0,
                arDestChars,
                0,
                arSourceChars.length
        );
        String ascciTransliteratedWord = new String(arDestChars, 0, totalChars);

        // Transliterate what remains
        String transliteratedWord = new GreekTransliterator().transliterate(ascciTransliteratedWord);

        return transliteratedWord;
    }

    public static String toSearchKey(String queryText) {
        String normText = keepAlphanumeric(transliterate(queryText));
        return normText;
    }

    public static String toTrimmedSearchKey(String queryText) {
        String normText = keepAlphanumeric(transliterate(Codecs.toLower(queryText)));
        return normText;
    }

    /**
     * Collapse consecutive/repeated identical characters (e.g. 'aaa' to 'a')
     *
     * @return Converted string
     */
    public static String collapseRepeats(String origWord) {
        StringBuilder outputBuffer = new StringBuilder(origWord.length());

        // Compute valid indexing position and apply character mapping
        int curCode;
        int lastCode = -1;

        int strLen = Character.codePointCount(origWord, 0, origWord.length());
        for (int idx = 0; idx < strLen; idx++) {
            curCode = origWord.codePointAt(origWord.offsetByCodePoints(0, idx));

            if (lastCode != curCode) {
                outputBuffer.append(Character.toChars(curCode));
            }

            lastCode = curCode;
        }

        return outputBuffer.toString();

    }

    public static String foldAccents(String s) {
        // Special transliteration of German first
        String newText = new GermanTransliterator().transliterate(s);

        // Then the general transliteration
        newText = new Transliterator().transliterate(newText);

        return newText;
    }

    public static boolean containsMarkerChar(String token) {
        boolean found = false;
        for (char curChar : markerChars) {
            if (token.contains(String.valueOf(curChar))) {
                found = true;
                break;
            }
        }

        return found;
    }


    public static Pattern compileWildcard(String searchText,
                                          boolean useWildcards,
                                          boolean multiLine) {
        String regex = (useWildcards ? wildcardToRegex(searchText) : searchText);

        // The pattern must match a whole key, one key per line.
        Pattern pattern = Pattern.compile("^(?:"
                + regex
                + ")$",
                Pattern.CASE_INSENSITIVE | Pattern.UNICODE_CASE
                        | (multiLine ? Pattern.MULTILINE : 0));

        return pattern;
    }

    public static String wildcardToRegex(String wildcardStr) {
        // Transform wildcard regular expression into valid Pattern match regular
        // expression
        char[] arWildcardChars = wildcardStr.toCharArray();
        StringBuilder pattern = new StringBuilder(arWildcardChars.length * 4);

        StringBuilder criteriaLiteral = new StringBuilder(arWildcardChars.length);
        for (char criteriaChar : arWildcardChars) {
            switch (criteriaChar) {
                case '*':
                    if (criteriaLiteral.length() != 0) {
                        pattern.append(Pattern.quote(criteriaLiteral.toString()));
                        criteriaLiteral = new StringBuilder(arWildcardChars.length);
                    }
                    pattern.append("[^\\n]*");
                    break;

                case '?':
                    if (criteriaLiteral.length() != 0) {
                        pattern.append(Pattern.quote(criteriaLiteral.toString()));
                        criteriaLiteral = new StringBuilder(arWildcardChars.length);
                    }
                    pattern.append("[^\\n]");
                    break;

                default:
                    criteriaLiteral.append(criteriaChar);
            }
        }

        if (criteriaLiteral.length() != 0) {
            pattern.append(Pattern.quote(criteriaLiteral.toString()));
        }

        return pattern.toString();
    }

}
