/*
 * Handles the answer to the encoding dialog from DictionaryPropsRunnable. A listed encoding is
 * stored as the Encoding property of a fresh default PropertyList and passed to setImportResult
 * with the task's dictionary id. The final entry opens a dialog of all charset names handled by
 * EncodingListener, and a dismissal clears pending tasks.
 */
package com.cyrezo.fora;

import com.cyrezo.fora.dict.LanguageEncoding;
import com.cyrezo.fora.dictionary.LookupServer;
import com.cyrezo.fora.disklist.PropertyList;

class EncodingChoiceCallback implements ChoiceListener2 {
    final String[] names;
    final LanguageEncoding[] encodings;
    final DictionaryPropsRunnable parent;

    EncodingChoiceCallback(DictionaryPropsRunnable parent, String[] names, LanguageEncoding[] encodings) {
        this.parent = parent;
        this.names = names;
        this.encodings = encodings;
    }

    @Override
    public void onChoice(int choice) {
        // -1 means the dialog was dismissed, which falls through to clearPendingTasks below.
        if (choice != -1) {
            if (choice != names.length - 1) {
                PropertyList config = LookupServer.createDefaultProps();
                config.storeString("Encoding", encodings[choice].charsetName);
                parent.task.main.setImportResult(parent.task.dictId, config);
                return;
            }
            // The last entry opens the full charset list
            parent.task.main.showChoiceDialog(new EncodingListener(this), parent.task.main.getString("dict_props_all_encodings_title"), MainController.charsetNames);
            return;
        }
        parent.task.main.clearPendingTasks();
    }
}
