/*
 * Immutable pair of the key that was found and the article it points to.
 */
package com.cyrezo.fora.dictionary;

/** A key found in a dictionary volume (text) and its article (word). */
public class Hit {

    public final String text;
    public final String word;

    public Hit(String text, String word) {
        this.text = text;
        this.word = word;
    }
}
