/*
 * Deletes a chosen language file, reports it by name and reloads the language list.
 */
package com.cyrezo.fora;

import com.cyrezo.fora.core.FileResolver;
import com.cyrezo.fora.cache.FileUtils;

import java.io.File;

class LanguageDeleteCallback extends FileResolver {
  final LanguageMenuListener menu;

  LanguageDeleteCallback(LanguageMenuListener menu) {
    this.menu = menu;
  }

  @Override public File resolve(File file) {
    // The delete runs before the reload, so loadLanguages no longer sees the file.
    FileUtils.deleteRecursively(file);
    menu.owner.showInfo(menu.owner.formatString(
        "ui_languages_delete_success", -1, file.getName()));
    menu.owner.loadLanguages();
    return file;
  }
}
