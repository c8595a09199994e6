package com.cyrezo.fora;

import com.cyrezo.fora.archive.ArchiveFormats;
import com.cyrezo.fora.cache.FileUtils;

class DictionaryMenuListener implements ChoiceListener2 {
    final String[] labels;
    final CommandMenuListener menu;

    DictionaryMenuListener(CommandMenuListener menu, String[] labels) {
        this.menu = menu;
        this.labels = labels;
    }

    @Override
    public void onChoice(int item) {
        // -1 means the menu was dismissed. Labels are compared by value with the MainController.MENU_*
        // strings.
        if (item != -1) {
            String label = labels[item];
            if (MainController.MENU_OPEN.equals(label)) menu.host.openDictionary();
            if (MainController.MENU_IMPORT.equals(label)) menu.host.importDictionary();
            if (MainController.MENU_EXPORT.equals(label)) menu.host.exportDictionary();
            if (MainController.MENU_REMOVE.equals(label)) menu.host.removeDictionary();
            if (MainController.MENU_ADD.equals(label)) {
                // Folder-only, single-select chooser filtered to supported archive extensions. The
                // picked folder goes to DictionaryFileCallback.
                menu.host.showFileChooser(new FileChooser(
                        menu.host, MainController.MENU_ADD, MainController.ADD_TITLE,
                        new DictionaryFileCallback(this),
                        true, false, FileUtils.newFilter(ArchiveFormats.getSupportedExtensions(),
                        ArchiveFormats.ZIP.displayName(), true, true), false, false, false));
            }
        }
    }
}
