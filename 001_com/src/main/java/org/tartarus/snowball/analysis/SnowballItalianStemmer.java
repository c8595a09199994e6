/*
 * Adapts the Snowball Italian stemmer to Stemmer. The three calls share the instance's buffer, so
 * one instance serves one thread.
 */
package org.tartarus.snowball.analysis;

import com.cyrezo.fora.stemming.Stemmer;

import org.tartarus.snowball.ext.ItalianStemmer;

/** The Snowball Italian stemmer of lucene-analyzers-common as a Stemmer. */
public class SnowballItalianStemmer extends ItalianStemmer implements Stemmer {

    public String stem(String text) {
        setCurrent(text);
        stem();
        return getCurrent();
    }
}
