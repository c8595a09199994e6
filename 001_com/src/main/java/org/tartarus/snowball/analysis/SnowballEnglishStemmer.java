/*
 * Adapts the Snowball English stemmer to Stemmer. The three calls share the instance's buffer, so
 * one instance serves one thread.
 */
package org.tartarus.snowball.analysis;

import com.cyrezo.fora.stemming.Stemmer;

import org.tartarus.snowball.ext.EnglishStemmer;

/** The Snowball English stemmer of lucene-analyzers-common as a Stemmer. */
public class SnowballEnglishStemmer extends EnglishStemmer implements Stemmer {

    public String stem(String text) {
        setCurrent(text);
        stem();
        return getCurrent();
    }
}
