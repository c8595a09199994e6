package com.cyrezo.fora;

import java.util.Comparator;

class LanguageNameComparator implements Comparator<LanguageOption> {
  final MainController owner;

  LanguageNameComparator(MainController owner) {
    this.owner = owner;
  }

  /**
   * Orders by lang_name, comparing lowercased copies. Every option needs a lang_name.
   */
  public int compareLanguages(LanguageOption left, LanguageOption right) {
    return left.settings.getString("lang_name", null).toLowerCase(
        ).compareTo(right.settings.getString("lang_name",
        null).toLowerCase());
  }

  @Override
  public int compare(LanguageOption left, LanguageOption right) {
    return compareLanguages(left, right);
  }
}
