/*
 * Holds one profile slot, made of the dictionary id, its enabled flag and the matching dictionary,
 * so the three can be sorted together.
 */
package com.cyrezo.fora.dictionary2;

import com.cyrezo.fora.dictionary.Dictionary;

public class ProfileEntry {
   public Dictionary dictionary;
   public boolean enabled;
   public long identifier;

   ProfileEntry(long identifier, boolean enabled, Dictionary dictionary) {
      this.identifier = identifier;
      this.enabled = enabled;
      this.dictionary = dictionary;
   }
}
