/*
 * Each call builds a fresh PorterStemmer, so calls and threads never share stemmer state.
 */
package org.apache.lucene.analysis.en;

import com.cyrezo.fora.stemming.Stemmer;

/** Lucene's package-private PorterStemmer (the Porter algorithm from tartarus.org) as a Stemmer. */
public class TartarusPorterStemmer implements Stemmer {

    public String stem(String text) {
        return new PorterStemmer().stem(text);
    }
}
