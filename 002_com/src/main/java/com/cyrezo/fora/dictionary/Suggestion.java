/*
 * Keeps suggestions in raw ArrayLists with one entry per word. add merges a duplicate by keeping
 * the lowest rank, and toArray drops the ranks but keeps list order. The rank never changes an
 * entry's place in the list; callers sort if they need to.
 */
package com.cyrezo.fora.dictionary;

import java.util.ArrayList;

/**
 * A suggested word and its rank (lower is better). Equality and the hash use the word only, so a
 * list keeps one entry per word.
 */
public class Suggestion {
   public String word;
   public int rank;

   public Suggestion(String word, int rank) {
      this.word = word;
      this.rank = rank;
   }

   /** Adds each word with the given rank; a null array adds nothing. */
   public static void addWords(ArrayList out, String[] words, int rank) {
      if (words != null) {
         for (String word : words) {
            add(out, new Suggestion(word, rank));
         }
      }
   }

   /** A word already in the list keeps the better of the two ranks. */
   public static void add(ArrayList out, Suggestion suggestion) {
      // indexOf goes through equals, which compares words only, so each add is a linear scan of
      // the list.
      int index = out.indexOf(suggestion);
      if (index < 0) {
         out.add(suggestion);
      } else {
         Suggestion old = (Suggestion) out.get(index);
         // E.g. an old rank of 3 and a new rank of 1 leave 1 in the existing entry, which keeps
         // its position.
         old.rank = Math.min(old.rank, suggestion.rank);
      }
   }

   public static void addAll(ArrayList out, ArrayList suggestions) {
      for (Object suggestion : suggestions) {
         add(out, (Suggestion) suggestion);
      }
   }

   public static String[] toArray(ArrayList suggestions) {
      String[] words = new String[suggestions.size()];
      for (int i = 0; i < words.length; i++) {
         words[i] = ((Suggestion) suggestions.get(i)).word;
      }
      return words;
   }

   @Override
   public boolean equals(Object other) {
      return other instanceof Suggestion && word.equals(((Suggestion) other).word);
   }

   @Override
   public int hashCode() {
      // Matches equals, so hash-based collections also hold one entry per word.
      return word.hashCode();
   }
}
