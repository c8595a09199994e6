/*
 * Only widens access: stem delegates straight to the protected Lucene method, so results match it
 * exactly.
 */
package com.cyrezo.fora.stemming;

import org.apache.lucene.analysis.br.BrazilianStemmer;

/** Lucene's BrazilianStemmer, whose stem(String) is protected, as a Stemmer. */
public class BrazilianStemmerAdapter extends BrazilianStemmer implements Stemmer {

    public String stem(String text) {
        return super.stem(text);
    }
}
