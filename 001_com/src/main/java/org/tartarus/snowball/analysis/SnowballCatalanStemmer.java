/*
 * Adapts the Snowball Catalan stemmer to Stemmer. The three calls share the instance's buffer, so
 * one instance serves one thread.
 */
package org.tartarus.snowball.analysis;

import com.cyrezo.fora.stemming.Stemmer;

import org.tartarus.snowball.ext.CatalanStemmer;

/** The Snowball Catalan stemmer of lucene-analyzers-common as a Stemmer. */
public class SnowballCatalanStemmer extends CatalanStemmer implements Stemmer {

    public String stem(String text) {
        setCurrent(text);
        stem();
        return getCurrent();
    }
}
