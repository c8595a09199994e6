/*
 * Adapts the Snowball Basque stemmer to Stemmer. The three calls share the instance's buffer, so
 * one instance serves one thread.
 */
package org.tartarus.snowball.analysis;

import com.cyrezo.fora.stemming.Stemmer;

import org.tartarus.snowball.ext.BasqueStemmer;

/** The Snowball Basque stemmer of lucene-analyzers-common as a Stemmer. */
public class SnowballBasqueStemmer extends BasqueStemmer implements Stemmer {

    public String stem(String text) {
        setCurrent(text);
        stem();
        return getCurrent();
    }
}
