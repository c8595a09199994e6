/*
 * Pairs a word with a long offset and five scores (exact, fuzzy, phonetic, prefix and suffix),
 * each starting at 50 until set.
 */
package com.cyrezo.fora.search.model;

public class ScoredWord {
    public int exactScore;
    public int fuzzyScore;
    public int phoneticScore;
    public int prefixScore;
    public int suffixScore;
    public String word;
    public long offset;
    public ScoredWord(String word, long offset) {
        this.exactScore = 50;
        this.prefixScore = 50;
        this.suffixScore = 50;
        this.fuzzyScore = 50;
        this.phoneticScore = 50;
        this.word = word;
        this.offset = offset;
    }
}
