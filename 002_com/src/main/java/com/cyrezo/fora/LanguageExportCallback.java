package com.cyrezo.fora;

import com.cyrezo.fora.core.FileResolver;
import com.cyrezo.fora.cache.FileUtils;

import java.io.File;

/**
 * Copies a chosen language file into the user's last directory, confirms the copy with its full
 * path and reloads the language list.
 */
class LanguageExportCallback extends FileResolver {
  final LanguageMenuListener menu;

  LanguageExportCallback(LanguageMenuListener menu) {
    this.menu = menu;
  }

  @Override public File resolve(File file) {
    File destination = new File(menu.owner.getLastDirectory(),
        file.getName());
    if (destination.exists()) {
      // An existing file of the same name is never overwritten; FileUtils.uniqueSiblingName picks
      // a different name next to it.
      destination = FileUtils.uniqueSiblingName(destination);
    }
    FileUtils.copyFile(file, destination);
    menu.owner.showToast(menu.owner.formatString(
        "ui_languages_export_success", -1, destination.getAbsolutePath()), true);
    menu.owner.loadLanguages();
    // The original file is returned, not the copy.
    return file;
  }
}
