/*
 * Adds the dictionary found at a path to the current profile unless the profile already holds its
 * id, in which case the file is deleted. One of two callbacks reports which case happened, and
 * profiles are saved afterwards.
 */
package com.cyrezo.fora.dictionary2;

import com.cyrezo.fora.util.cache.FileUtils;

import java.io.File;

class LookupRunnable implements Runnable {
    final String path;
    final DictionaryManager owner;
    final Runnable onAdded;
    final Runnable onExisting;

    LookupRunnable(final DictionaryManager owner, final String path, Runnable onAdded, Runnable onExisting) {
        this.owner = owner;
        this.path = path;
        this.onAdded = onAdded;
        this.onExisting = onExisting;
    }
    @Override
    public void run() {
        owner.scanDictionaries();
        final Dictionary loadedInfo2 = owner.loadDictionaryInfo(path);
        final boolean added;
        if (owner.getCurrentProfile().loadRecord(loadedInfo2.getId())) {
            // Already in the profile: drop the file
            added = false;
            FileUtils.deleteRecursively(new File(path));
        }
        else {
            added = true;
            // The manager rescans again before the new id is marked busy.
            owner.scanDictionaries();
            owner.setBusy(loadedInfo2.getId(), true);
        }
        // Exactly one callback runs, and neither is null-checked, so the caller must supply both.
        if (added) onAdded.run(); else onExisting.run();
        // Profiles are saved in both branches, after the callback has run.
        owner.saveProfiles();
    }
}
