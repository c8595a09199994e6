/*
 * Creates a folder with the typed name inside the chooser's current directory and then shows the
 * chooser again. Null or empty input is ignored.
 */
package com.cyrezo.fora;

import com.cyrezo.fora.files.FileUtils;

import java.io.File;

class NewFolderNameListener implements TextListener {
    final CommandDispatcher dispatcher;

    NewFolderNameListener(CommandDispatcher dispatcher) {
        this.dispatcher = dispatcher;
    }

    public void onText(String input) {
        if (input != null && input.length() != 0) {
            File newFolder = new File(
                    dispatcher.owner.fileChooser.getDirectory(), input);
            // Only an existing directory triggers the warning; a plain file with that name goes on
            // to createDirectories.
            if (newFolder.isDirectory()) {
                dispatcher.owner.showWarning(dispatcher.owner.getString(
                        "multiple_chooser_new_folder_exists"));
            } else {
                FileUtils.createDirectories(newFolder);
                dispatcher.owner.fileChooser.setItems((String[]) null);
                dispatcher.owner.showFileChooser(dispatcher.owner.fileChooser);
            }
        }
    }
}
