/*
 * Handles a pick in the languages menu. The import, export, delete and open entries are matched by
 * label and start a file chooser, choose a file to export or delete, or show the menu again. Any
 * other pick is taken as a language and written into the page element named by elementId through
 * two script calls, one setting its lang-code attribute and one replacing its content with the
 * language name.
 */
package com.cyrezo.fora;

import com.cyrezo.fora.html.XmlUtils;
import com.cyrezo.fora.disklist.PropertyList;
import com.cyrezo.fora.core.util.StringUtils;

class LanguageMenuListener implements ChoiceListener2 {
  final MainController owner;
  final String[] items;
  final String importItem;
  final String exportItem;
  final String elementId;
  final String languageCode;
  final String deleteItem;
  final String openItem;

  LanguageMenuListener(MainController owner, String[] items,
      String importItem, String exportItem, String elementId,
      String languageCode, String deleteItem, String openItem) {
    this.owner = owner;
    this.items = items;
    this.importItem = importItem;
    this.exportItem = exportItem;
    this.elementId = elementId;
    this.languageCode = languageCode;
    this.deleteItem = deleteItem;
    this.openItem = openItem;
  }

  @Override public void onChoice(int index) {
    if (index == -1) {
      return;
    }
    String item = items[index];
    // Labels are compared by text, not by position, so the four action entries may sit anywhere in
    // items.
    if (importItem.equals(item)) {
      owner.showFileChooser(new FileChooser(
          owner,
          importItem,
          owner.getString("ui_languages_import_approve_title"),
          new LanguageImportCallback(this),
          true, false,
          XmlUtils.XML_FILTER, false, false, false));
      return;
    }
    if (exportItem.equals(item)) {
      owner.chooseLanguageFile(elementId, languageCode,
          new LanguageExportCallback(this), exportItem);
      return;
    }
    if (deleteItem.equals(item)) {
      owner.chooseLanguageFile(elementId, languageCode,
          new LanguageDeleteCallback(this), deleteItem);
      return;
    }
    if (openItem.equals(item)) {
      owner.showLanguageMenu(elementId, languageCode);
      return;
    }
    // A language entry is mapped by subtracting 4, so items index 4 reads languages[0] and index 6
    // reads languages[2]. The four action entries must come before the languages.
    PropertyList settings = owner.languages[index - 4].properties;
    // The code is placed inside single quotes in the script, which is why escapeScript runs on it
    // first.
    owner.runScript("document.getElementById('" + elementId
        + "').setAttribute('lang-code','"
        + escapeScript(settings.getString("lang_code", null)) + "');");
    // The name is not escaped. It is carried in StringUtils.encode form and turned back in the
    // page by decode64, so quotes in the name stay inside the data.
    owner.runScript("document.getElementById('" + elementId
        + "').innerHTML = decode64('"
        + StringUtils.encode(settings.getString("lang_name", null)) + "');");
  }

  /** Escapes a value for use inside a single-quoted script string. */
  private static String escapeScript(String value) {
    // Backslashes are doubled first so the backslashes added for quotes and line breaks are not
    // doubled again. For example it's becomes it\'s. A null value becomes the text null.
    return String.valueOf(value).replace("\\", "\\\\").replace("'", "\\'")
        .replace("\n", "\\n").replace("\r", "\\r");
  }
}
