/*
 * Carries the inputs for the dictionary properties UI, and when run builds the UI through
 * PropertiesDialogBuilder. The full form under a current profile also stores the builder in the
 * owner's deferredAction before running it. Encoding-only requests, and requests when no profile
 * is current, are never stored there.
 */
package com.cyrezo.fora;

import java.io.File;

class PropertiesDialogTask implements Runnable {
    final boolean encodingOnly;
    final int dictionaryId;
    final String name;
    final File file;
    final String description;
    final String fromLanguage;
    /**
     * Fallback source and target language codes at indices 0 and 1, used by the builder when
     * fromLanguage or toLanguage is null.
     */
    final String[] defaultLanguages;
    final String toLanguage;
    final boolean saveMode;
    final MainController owner;

    PropertiesDialogTask(MainController owner, boolean encodingOnly, int dictionaryId, String name, File file, String description, String fromLanguage, String[] defaultLanguages, String toLanguage, boolean saveMode) {
        this.owner = owner;
        this.encodingOnly = encodingOnly;
        this.dictionaryId = dictionaryId;
        this.name = name;
        this.file = file;
        this.description = description;
        this.fromLanguage = fromLanguage;
        this.defaultLanguages = defaultLanguages;
        this.toLanguage = toLanguage;
        this.saveMode = saveMode;
    }

    @Override
    public void run() {
        final Runnable runnable = new PropertiesDialogBuilder(this);
        if (!encodingOnly && MainController.lookupServer.getCurrentProfile()) {
            owner.deferredAction = runnable;
        }
        runnable.run();
    }
}
