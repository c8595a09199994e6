/*
 * Plain holder that keeps the given array by reference.
 */
package com.cyrezo.fora.dictionary;

/**
 * One form of a full-text query: the words searched together.
 */
public class WordGroup {
   public String[] words;

   public WordGroup(String[] words) {
      this.words = words;
   }
}
