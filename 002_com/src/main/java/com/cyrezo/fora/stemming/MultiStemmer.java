/*
 * Extends Stemmer with stemAll, which returns several candidate stems for one input.
 */
package com.cyrezo.fora.stemming;

public interface MultiStemmer extends Stemmer {
    String[] stemAll(String text);
}
