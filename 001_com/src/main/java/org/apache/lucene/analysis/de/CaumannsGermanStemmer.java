/*
 * Exposes Lucene's German stemmer as a Stemmer by making its protected stem method reachable
 * through the interface.
 */
package org.apache.lucene.analysis.de;

import com.cyrezo.fora.stemming.Stemmer;

/** Lucene's GermanStemmer (the Caumanns algorithm), whose stem(String) is protected, as a Stemmer. */
public class CaumannsGermanStemmer extends GermanStemmer implements Stemmer {

    public String stem(String text) {
        return super.stem(text);
    }
}
