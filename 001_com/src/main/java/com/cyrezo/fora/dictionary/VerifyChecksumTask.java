/*
 * Ensures every text volume of one dictionary has gone through the upgrade step, reporting through
 * the progress monitor. Volumes are numbered from 1 in Vol-N directories beside the dictionary
 * file; a Text.props marker there means the volume is done, otherwise upgradeTextVolume runs and
 * the marker is written on success, so a rerun skips finished volumes.
 */
package com.cyrezo.fora.dictionary;

import com.cyrezo.fora.core.ProgressMonitor;
import com.cyrezo.fora.disklist.PropertyList;

import java.io.File;

class VerifyChecksumTask implements Runnable {

    final LookupServer owner;
    final long dictionaryId;
    final ProgressMonitor callback;

    VerifyChecksumTask(LookupServer owner, long dictionaryId, ProgressMonitor callback) {
        this.owner = owner;
        this.dictionaryId = dictionaryId;
        this.callback = callback;
    }

    @Override
    public void run() {
        // A missing dictionary or one without a file is only logged, and the monitor is never
        // started.
        Dictionary dictionary = Dictionary.findById(owner.loadDictionaries(), dictionaryId);
        if (dictionary != null) {
            File file = dictionary.getFile();
            if (file != null) {
                Throwable error = null;
                callback.onStart();
                callback.onMessage(LookupServer.localize("option_import_upgrade_text_verifying_checksums"));
                int volumeCount = dictionary.getVolumeCount();
                for (int volume = 0; volume < volumeCount; ++volume) {
                    boolean verified = false;
                    File volumeDirectory = new File(file.getParentFile(), "Vol-" + (volume + 1));
                    File marker = new File(volumeDirectory, "Text.props");
                    if (marker.isFile())
                        verified = true;
                    if (!verified) {
                        // The first error stops the loop without writing that volume's marker, so
                        // a later run retries from it; the error is then reported through setError
                        // instead of setResult.
                        error = LookupServer.upgradeTextVolume(file, volume + 1, volumeCount, callback);
                        if (error != null)
                            break;
                        PropertyList.save(marker, new PropertyList());
                    }
                }
                if (error == null)
                    callback.setResult(null);
                else
                    callback.setError(error);
            } else
                owner.logMessage("Invalid dictionary.");
        } else
            owner.logMessage("Dictionary not found.");
    }

}
