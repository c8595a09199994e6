/*
 * Strips bracketed text, returning the original when only whitespace would remain.
 */
package com.cyrezo.fora.text;

public class TextCleaner {
    public String removeBrackets(String text) {
        String strippedText = text;
        strippedText = strippedText.replaceAll("[\\(\\{\\[](.+?)[\\]\\}\\)]", "");
        if(strippedText.trim().length() == 0)
            return text;
        return strippedText;
    }
}
