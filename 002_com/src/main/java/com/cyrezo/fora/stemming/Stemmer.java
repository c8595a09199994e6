/*
 * Contract with one operation that reduces a piece of text to a single stem.
 */
package com.cyrezo.fora.stemming;

public interface Stemmer {
    String stem(String text);
}
