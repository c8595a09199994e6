/*
 * Adapts buffer-based Lucene stemmers to the String Stemmer interface, copying the text into a
 * fresh array on each call.
 */
package com.cyrezo.fora.stemming;

/** A Stemmer over a Lucene stemmer that stems a char buffer in place and returns the new length. */
public class CharArrayStemmer implements Stemmer {

    /** The Lucene call, e.g. ArabicStemmer::stem. */
    public interface BufferStemmer {
        int stem(char[] buffer, int length);
    }

    private final BufferStemmer stemmer;

    public CharArrayStemmer(BufferStemmer stemmer) {
        this.stemmer = stemmer;
    }

    public String stem(String text) {
        char[] buffer = text.toCharArray();
        // The stemmer returns the new length, and chars past it are cut off, e.g. 7 chars stemmed
        // to 5 keep the first 5.
        return new String(buffer, 0, stemmer.stem(buffer, buffer.length));
    }
}
