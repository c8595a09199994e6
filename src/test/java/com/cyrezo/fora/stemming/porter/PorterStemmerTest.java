/*
 * Checks that stemAll's array of forms includes the base form for a doubled-consonant -ing word, a
 * doubled-consonant -ed word and an -ies plural. It also checks that stem returns unchanged a word
 * that no rule alters.
 */
package com.cyrezo.fora.stemming.porter;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Arrays;

import org.junit.jupiter.api.Test;

/** The lookup expands an inflected query to its base forms through these rules. */
class PorterStemmerTest {

    @Test
    void inflectedFormsGiveTheirBaseForms() {
        PorterStemmer stemmer = new PorterStemmer();
        assertTrue(Arrays.asList(stemmer.stemAll("running")).contains("run"));
        assertTrue(Arrays.asList(stemmer.stemAll("stopped")).contains("stop"));
        assertTrue(Arrays.asList(stemmer.stemAll("ponies")).contains("pony"));
    }

    @Test
    void aWordNoRuleMatchesComesBackUnchanged() {
        assertEquals("cat", new PorterStemmer().stem("cat"));
    }
}
