/*
 * Turns tabs, carriage returns and line feeds into spaces one for one and trims the ends, walking
 * by code point so surrogate pairs are copied whole. For example, "\ta\nb " becomes "a b".
 */
package com.cyrezo.fora.html;

public class TextNormalizer {

    public static String normalizeWhitespace(String text) {
        StringBuilder builder = new StringBuilder(text.length());
        int count = Character.codePointCount(text, 0, text.length());
        int offset = 0;
        for(int k = 0; k < count; k++) {
            int codePoint = Character.codePointAt(text, offset);
            offset += Character.charCount(codePoint);
            if (codePoint == 9 || codePoint == 13 || codePoint == 10) {
                builder.append(' ');
            }
            else {
                builder.append(Character.toChars(codePoint));
            }
        }
        return builder.toString().trim();
    }

}
