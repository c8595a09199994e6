/*
 * Orders Match objects by comparing their text fields, through a raw Comparator that casts each
 * argument to Match.
 */
package com.cyrezo.fora.dictionary;

import java.util.Comparator;

class MatchComparator implements Comparator {
   final DictionaryVolume dictionary;

   MatchComparator(DictionaryVolume dictionary) {
      this.dictionary = dictionary;
   }

   public int compareKeys(Match a, Match b) {
      return a.text.compareTo(b.text);
   }

   @Override
   public int compare(Object a, Object b) {
      // Passing anything other than Match objects throws ClassCastException, so every element
      // being sorted must be a Match.
      return compareKeys((Match) a, (Match) b);
   }
}
