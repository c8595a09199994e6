package com.cyrezo.fora;

/**
 * Wraps showLanguageMenu in a Runnable so it can be queued and run later.
 */
class LanguageOpenTask implements Runnable {
  final MainController owner;
  final String elementId;
  final String languageCode;

  LanguageOpenTask(MainController owner, String elementId,
      String languageCode) {
    this.owner = owner;
    this.elementId = elementId;
    this.languageCode = languageCode;
  }

  @Override public void run() {
    owner.showLanguageMenu(elementId, languageCode);
  }
}
