/*
 * Holds the inputs for the dictionary properties step and runs a DictionaryPropsRunnable over them
 * at once on the calling thread. In form mode the runnable is also stored in main.syncPending
 * before it runs.
 */
package com.cyrezo.fora;

import java.io.File;

class DictionaryPropsTask implements Runnable {
    final boolean chooseEncoding;
    final int dictId;
    final String name;
    final String description;
    final File file;
    final String sourceLanguage;
    final String[] localeParts;
    final String targetLanguage;
    final boolean editable;
    final MainController main;

    DictionaryPropsTask(MainController main, boolean chooseEncoding, int dictId, String name, String description, File file, String sourceLanguage, String[] localeParts, String targetLanguage, boolean editable) {
        this.main = main;
        this.chooseEncoding = chooseEncoding;
        this.dictId = dictId;
        this.name = name;
        this.description = description;
        this.file = file;
        this.sourceLanguage = sourceLanguage;
        this.localeParts = localeParts;
        this.targetLanguage = targetLanguage;
        this.editable = editable;
    }

    @Override
    public void run() {
        // A new runnable is built on each run; it reads all its state from this task's final
        // fields.
        Runnable task = new DictionaryPropsRunnable(this);
        if (!chooseEncoding) {
            // Only the form step is kept as syncPending, never the encoding choice.
            main.syncPending = task;
        }
        task.run();
    }
}
