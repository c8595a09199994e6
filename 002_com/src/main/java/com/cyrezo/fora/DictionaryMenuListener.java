package com.cyrezo.fora;

import com.cyrezo.fora.archive.ArchiveFormats;
import com.cyrezo.fora.cache.FileUtils;

class DictionaryMenuListener implements ChoiceListener2 {
    final String[] labels;
    final MoreMenuListener menu;

    DictionaryMenuListener(MoreMenuListener menu, String[] labels) {
        this.menu = menu;
        this.labels = labels;
    }

    @Override
    public void onChoice(int item) {
        // -1 means the menu was dismissed. Labels are compared by value with the MainController.MENU_*
        // strings.
        if (item != -1) {
            String label = labels[item];
            if (MainController.MENU_OPEN.equals(label)) menu.owner.openFileDialog();
            if (MainController.MENU_IMPORT.equals(label)) menu.owner.importDictionary();
            if (MainController.MENU_EXPORT.equals(label)) menu.owner.exportDictionaries();
            // MENU_REMOVE is the Options menu's remove-from-profile label, so its branch there runs.
            if (MainController.MENU_REMOVE.equals(label)) new OptionsMenuListener(menu.owner, labels).onChoice(item);
            if (MainController.MENU_ADD.equals(label)) {
                // Single-select chooser of files with the supported archive extensions other than
                // ZIP's. The picked file goes to DictionaryFileCallback.
                menu.owner.showFileChooser(new FileChooser(
                        menu.owner, MainController.MENU_ADD, MainController.ADD_TITLE,
                        new DictionaryFileCallback(this),
                        true, false, FileUtils.newFilter(ArchiveFormats.getSupportedExtensions(),
                        ArchiveFormats.ZIP.getExtensions(), true, true), false, false, false));
            }
        }
    }
}
