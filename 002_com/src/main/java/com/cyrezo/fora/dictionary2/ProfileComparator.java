/*
 * Sorts profiles by createdOn, oldest first, comparing the long values directly rather than
 * subtracting them, so large gaps cannot overflow; equal times compare as 0.
 */
package com.cyrezo.fora.dictionary2;

import java.util.Comparator;

class ProfileComparator implements Comparator {
   final ProfilesLoader owner;

   ProfileComparator(ProfilesLoader owner) {
      this.owner = owner;
   }

   public int compareProfiles(DictionaryProfile first, DictionaryProfile second) {
      long firstCreated = first.createdOn;
      long secondCreated = second.createdOn;
      return firstCreated < secondCreated?-1:(firstCreated > secondCreated?1:0);
   }

   @Override
   public int compare(Object first, Object second) {
      return this.compareProfiles((DictionaryProfile)first, (DictionaryProfile)second);
   }
}
