/*
 * Orders dictionaries either by source language and then by name, or by name and then by source
 * language, as languageFirst chooses. The descending flag flips only the primary key; ties are
 * broken by the secondary key in ascending order.
 */
package com.cyrezo.fora.dictionary2;

import java.util.Comparator;

final class DictionaryComparator implements Comparator {
   final boolean descending;
   final boolean languageFirst;

   DictionaryComparator(boolean languageFirst, boolean descending) {
      this.languageFirst = languageFirst;
      this.descending = descending;
   }

   /**
    * With languageFirst and descending set, an en dictionary sorts before a de one, while two en
    * dictionaries fall back to plain ascending name order.
    */
   public int compareDictionaries(Dictionary first, Dictionary second) {
      int result;
      if(this.languageFirst) {
         int languageOrder = this.compareLanguages(first, second);
         result = languageOrder > 0?1:(languageOrder < 0?-1:0);
         if(result != 0) {
            if(this.descending) {
               result = -result;
            }
         } else {
            result = first.getName().compareTo(second.getName());
         }
      } else {
         int nameOrder = first.getName().compareTo(second.getName());
         int sign = nameOrder > 0?1:(nameOrder < 0?-1:0);
         result = sign;
         if(sign != 0) {
            result = sign;
            if(this.descending) {
               result = -sign;
            }
         } else {
            result = this.compareLanguages(first, second);
         }
      }

      return result;
   }

   /**
    * Looks only at the source language code and reduces the comparison result to -1, 0 or 1.
    */
   private int compareLanguages(Dictionary first, Dictionary second) {
      int order = first.sourceLocale.getLanguage().compareTo(second.sourceLocale.getLanguage());
      return order > 0?1:(order < 0?-1:0);
   }

   @Override
   public int compare(Object first, Object second) {
      return this.compareDictionaries((Dictionary)first, (Dictionary)second);
   }
}
