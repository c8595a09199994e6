/*
 * Installs a dictionary directory: it needs a Main.props file there, loads the dictionary and
 * toggles it by id in the owner. When the file is missing, or loading throws or returns null, the
 * whole directory is deleted and onFailure runs; either callback may be null.
 */
package com.cyrezo.fora.dictionary;

import com.cyrezo.fora.util.CommonUtils;
import com.cyrezo.fora.files.FileUtils;

import java.io.File;

class LoadDictionaryTask implements Runnable {
    final LookupServer owner;
    final String path;
    final Runnable onSuccess;
    final Runnable onFailure;

    LoadDictionaryTask(LookupServer owner, String path, Runnable onSuccess, Runnable onFailure) {
        this.owner = owner;
        this.path = path;
        this.onSuccess = onSuccess;
        this.onFailure = onFailure;
    }

    @Override
    public void run() {
        boolean hasMainProps = (new File(path, "Main.props")).isFile();
        if (hasMainProps) {
            Dictionary dictionary = null;
            try {
                dictionary = Dictionary.load(path);
            } catch (Exception e) {
                CommonUtils.logException(e);
            }
            if (dictionary != null) {
                // toggleDictionary runs before onSuccess, so the callback sees the dictionary
                // already switched.
                owner.toggleDictionary(dictionary.getId());
                if (onSuccess != null)
                    onSuccess.run();
            } else {
                FileUtils.deleteRecursively(new File(path));
                if (onFailure != null)
                    onFailure.run();
            }
        } else {
            FileUtils.deleteRecursively(new File(path));
            if (onFailure != null)
                onFailure.run();
        }
        // The profile is saved on every path, including failure: its state is published, and the
        // profiles are written so that a later start has the dictionary too.
        owner.saveCurrentProfile();
        owner.saveProfiles();
    }

}
