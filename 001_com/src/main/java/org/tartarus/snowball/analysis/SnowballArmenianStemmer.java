/*
 * Adapts the Snowball Armenian stemmer to Stemmer: load the text, run the algorithm, then read
 * back the instance's own buffer.
 */
package org.tartarus.snowball.analysis;

import com.cyrezo.fora.stemming.Stemmer;

import org.tartarus.snowball.ext.ArmenianStemmer;

/** The Snowball Armenian stemmer of lucene-analyzers-common as a Stemmer. */
public class SnowballArmenianStemmer extends ArmenianStemmer implements Stemmer {

    public String stem(String text) {
        setCurrent(text);
        stem();
        return getCurrent();
    }
}
