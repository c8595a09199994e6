/*
 * Builds one fresh StandardTokenizer per call and collects each token's text and type, in input
 * order, into an array.
 */
package com.cyrezo.fora.stemming;

import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;

import org.apache.lucene.analysis.standard.StandardTokenizer;
import org.apache.lucene.analysis.tokenattributes.CharTermAttribute;
import org.apache.lucene.analysis.tokenattributes.TypeAttribute;

/**
 * Splits a text into words with Lucene's StandardTokenizer. Each pair holds the word and its
 * token type, e.g. ("word", "&lt;ALPHANUM&gt;").
 */
public class TermTokenizer {

    public StringPair[] tokenize(String text) throws IOException {
        ArrayList<StringPair> tokens = new ArrayList<StringPair>();
        // A new tokenizer on each call means no state is shared between calls.
        StandardTokenizer tokenizer = new StandardTokenizer();
        try {
            tokenizer.setReader(new StringReader(text));
            // Attributes are live views that each incrementToken overwrites, so their values are
            // read inside the loop.
            CharTermAttribute term = tokenizer.addAttribute(CharTermAttribute.class);
            TypeAttribute type = tokenizer.addAttribute(TypeAttribute.class);
            // Lucene's TokenStream contract requires reset before the first incrementToken, and
            // end before close.
            tokenizer.reset();
            while (tokenizer.incrementToken()) {
                tokens.add(new StringPair(term.toString(), type.type()));
            }
            tokenizer.end();
        } finally {
            // Runs even when tokenizing throws, so the tokenizer's resources are always released.
            tokenizer.close();
        }
        return tokens.toArray(new StringPair[tokens.size()]);
    }
}
