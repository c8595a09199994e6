/*
 * Sorts language entries by display name, ignoring case.
 */
package com.cyrezo.fora;

import java.util.Comparator;

class LanguageNameComparator implements Comparator<LanguageEntry> {
  final MainController owner;

  LanguageNameComparator(MainController owner) {
    this.owner = owner;
  }

  /**
   * Orders by lang_name, comparing lowercased copies. Every entry needs a lang_name.
   */
  public int compareLanguages(LanguageEntry left, LanguageEntry right) {
    // toLowerCase uses the default locale, so the order of names with locale-specific case rules
    // can vary with the device locale.
    return left.properties.getString("lang_name", null).toLowerCase(
        ).compareTo(right.properties.getString("lang_name",
        null).toLowerCase());
  }

  @Override
  public int compare(LanguageEntry left, LanguageEntry right) {
    return compareLanguages(left, right);
  }
}
