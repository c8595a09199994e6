/*
 * Adapts the Snowball Portuguese stemmer to Stemmer: load the text, run the algorithm, then read
 * back the instance's own buffer.
 */
package org.tartarus.snowball.analysis;

import com.cyrezo.fora.stemming.Stemmer;

import org.tartarus.snowball.ext.PortugueseStemmer;

/** The Snowball Portuguese stemmer of lucene-analyzers-common as a Stemmer. */
public class SnowballPortugueseStemmer extends PortugueseStemmer implements Stemmer {

    public String stem(String text) {
        setCurrent(text);
        stem();
        return getCurrent();
    }
}
