/*
 * Opens the export chooser listing every dictionary name, or warns that there are none.
 */
package com.cyrezo.fora;

/**
 * Export (options menu and the host's menu): offers every dictionary in a multiple chooser. The
 * chosen rows go through SelectionHandler to chooseExportLocation, which asks for the target
 * folder.
 */
class ExportDictionariesTask implements Runnable {

  final MainController owner;

  ExportDictionariesTask(MainController owner) {
    this.owner = owner;
  }

  @Override
  public void run() {
    String[] names = owner.dictionarySet.getNames();
    long[] ids = owner.dictionarySet.getIds();
    // names, ids and main_count are read together so the chosen rows can be mapped back to ids by
    // position; SelectionHandler receives ids and main_count.
    int main_count = owner.dictionarySet.getCount();

    // An empty name list shows the no-dictionaries warning instead of an empty chooser.
    if (names.length > 0) {
      // SelectionHandler reads only owner.owner from the menu listener it is given.
      owner.showMultipleChooser(new SelectionChooser(owner, MainController.optionExportDictionary,
          names, owner.getString("option_export_dictionary_approve_title"),
          new SelectionHandler(new OptionsMenuListener(owner, null), main_count, ids), true, false));
    }
    else {
      owner.showWarning(MainController.noDictionaries);
    }
  }
}
