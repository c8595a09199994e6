/*
 * Adapts the Snowball German2 stemmer to Stemmer. The three calls share the instance's buffer, so
 * one instance serves one thread.
 */
package org.tartarus.snowball.analysis;

import com.cyrezo.fora.stemming.Stemmer;

import org.tartarus.snowball.ext.German2Stemmer;

/** The Snowball German2 stemmer of lucene-analyzers-common as a Stemmer. */
public class SnowballGerman2Stemmer extends German2Stemmer implements Stemmer {

    public String stem(String text) {
        setCurrent(text);
        stem();
        return getCurrent();
    }
}
