/*
 * Decomposes text to NFD so accents become separate combining marks, then deletes every run of
 * them, turning "é" into "e". The pattern is compiled once for the class.
 */
package com.cyrezo.fora.text.normalize;

/**
 * Removes combining diacritical marks after canonical decomposition (NFD).
 */
public class DiacriticRemover {
    private static final java.util.regex.Pattern DIACRITIC_PATTERN = 
            java.util.regex.Pattern.compile("\\p{InCombiningDiacriticalMarks}+");

    public String removeDiacritics(String text) {
        String nrmlzdText = java.text.Normalizer.normalize(text,
                java.text.Normalizer.Form.NFD);
        return DIACRITIC_PATTERN.matcher(nrmlzdText).replaceAll("");
    }
}
