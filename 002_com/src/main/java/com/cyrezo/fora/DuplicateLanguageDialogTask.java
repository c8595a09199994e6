/*
 * Tells the user that an imported language is already installed, naming the file of the owner's
 * languages entry at the given index.
 */
package com.cyrezo.fora;

class DuplicateLanguageDialogTask implements Runnable {
  final LanguageImportCallback callback;
  final int index;

  DuplicateLanguageDialogTask(LanguageImportCallback callback,
      int index) {
    this.callback = callback;
    this.index = index;
  }

  @Override public void run() {
    callback.menu.owner.showMessageDialog(null,
        callback.menu.owner.getString("ui_languages_import_duplicate_title"),
        callback.menu.owner.formatString(
        "ui_languages_import_duplicate_message", -1, callback.menu.owner.languages[
        index].file.getName()));
  }
}
