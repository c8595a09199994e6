/*
 * A plain result record with public, mutable fields. The constructor stores the given array itself
 * rather than a copy, so later changes to that array show through here.
 */
package com.cyrezo.fora.dictionary;

/**
 * One full-text candidate of DictionaryVolume.findCandidates: the key of the document, the words
 * used to find it, the index of the word form that found it and the number of occurrences.
 */
public class Match {
   public String text;
   public String[] words;
   public int formIndex;
   public int count;

   public Match(String text, String[] words, int formIndex, int count) {
      this.text = text;
      this.words = words;
      this.formIndex = formIndex;
      this.count = count;
   }
}
