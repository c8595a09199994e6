/*
 * Orders profile entries by applying the owning sort task's dictionary comparator to each entry's
 * dictionary, so the ids and enabled flags move with their dictionaries.
 */
package com.cyrezo.fora.dictionary2;

import java.util.Comparator;

class ProfileEntryComparator implements Comparator {
   final SortProfileTask owner;

   ProfileEntryComparator(SortProfileTask owner) {
      this.owner = owner;
   }

   public int compareEntries(ProfileEntry first, ProfileEntry second) {
      return this.owner.comparator.compare(first.dictionary, second.dictionary);
   }

   @Override
   public int compare(Object first, Object second) {
      return this.compareEntries((ProfileEntry)first, (ProfileEntry)second);
   }
}
