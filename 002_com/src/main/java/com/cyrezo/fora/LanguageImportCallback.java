package com.cyrezo.fora;

import java.util.Arrays;

import com.cyrezo.fora.disklist.PropertyList;
import com.cyrezo.fora.cache.FileUtils;

import java.io.File;

class LanguageImportCallback extends FileSelectCallback {
  final LanguageMenuListener menu;

  LanguageImportCallback(LanguageMenuListener menu) {
    super(menu.owner);
    this.menu = menu;
  }

  /**
   * A code not yet installed is copied into localizationDirectory. A code that is already present
   * only triggers a duplicate notice.
   */
  @Override public void acceptFile(File file) {
    if (file != null) {
      PropertyList languageSettings = MainController.loadLocalization(file);
      if (languageSettings != null) {
        String languageCode =
            languageSettings.getString("lang_code", null);
        String[] allCodes = menu.owner.getLanguageCodes();
        // search needs a sorted array. The index it returns refers to this sorted copy.
        Arrays.sort(allCodes);
        int index = Arrays.binarySearch(allCodes, languageCode);
        // A negative result means no installed language has this code.
        if (index < 0) {
          File destination = (new File(menu.owner.localizationDirectory, file.getName()));
          if (destination.exists()) {
            // An existing file of the same name is kept, and the copy gets a unique sibling name.
            destination = FileUtils.uniqueSiblingName(destination);
          }
          FileUtils.copyFile(file, destination);
          menu.owner.showInfo(menu.owner.formatString(
              "ui_languages_import_success", -1, destination.getName()));
          menu.owner.loadLanguages();
        } else {
          menu.owner.runLater(new DuplicateLanguageDialogTask(this, index));
        }
      } else {
        menu.owner.showInfo(menu.owner.getString(
            "ui_languages_import_invalid"));
      }
    }
    // The languages menu is shown again in every case, including a null file.
    menu.owner.showLanguageMenu(menu.elementId, menu.languageCode);
  }
}
