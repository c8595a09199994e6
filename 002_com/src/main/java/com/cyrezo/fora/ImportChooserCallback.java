/*
 * Handles the import menu choice: when the chosen label equals selectedItem, it opens a file
 * chooser with a .txt filter and sends the pick to ImportFileHandler; any other choice, including
 * -1 for cancel, does nothing.
 */
package com.cyrezo.fora;

import com.cyrezo.fora.cache.FileUtils;

class ImportChooserCallback implements ChoiceListener2 {

    final String[] items;
    final String selectedItem;
    final MainController owner;

    ImportChooserCallback(MainController owner, String[] items, String selectedItem) {
        this.owner = owner;
        this.items = items;
        this.selectedItem = selectedItem;
    }

    @Override
    public void onChoice(int index) {
        if (index != -1) {
            String selected = items[index];
            if (selectedItem.equals(selected)) {
                owner.showFileChooser(new FileChooser(owner, selected, MainController.continueText, new ImportFileHandler(this), true, false, FileUtils.newFilter(new String[] {".txt"}, null, true, true), false, false, false));
            }
        }
    }
}
