/*
 * Compresses each data file of one dictionary into a ".dz" file with the dictzip archiver,
 * reporting through the progress monitor. The dictionary is looked up by id among the owner's
 * loaded dictionaries; a missing dictionary or one without a file is only logged, and the monitor
 * is then never started.
 */
package com.cyrezo.fora.dictionary;

import com.cyrezo.fora.core.ProgressMonitor;
import com.cyrezo.fora.archive.Archives;
import com.cyrezo.fora.files.FileUtils;

import java.io.File;

class CompressTask implements Runnable {
    final LookupServer owner;
    final long dictionaryId;
    final ProgressMonitor callback;

    CompressTask(LookupServer owner, long dictionaryId, ProgressMonitor callback) {
        this.owner = owner;
        this.dictionaryId = dictionaryId;
        this.callback = callback;
    }

    @Override
    public void run() {
        Dictionary dictionary = Dictionary.findById(owner.loadDictionaries(), dictionaryId);

        if (dictionary != null) {
            if (dictionary.getFile() != null) {
                callback.onStart();
                callback.onMessage(LookupServer.localize("option_import_indexer_compressing"));
                boolean success = true;
                File[] dataFiles = dictionary.getDataFiles();
                int fileCount = dataFiles.length;
                for (int index = 0; index < fileCount; ++index) {
                    File dataFile = dataFiles[index];
                    // Each file restarts the monitor's count with a total taken from that file, so
                    // progress is shown per file.
                    callback.reset();
                    callback.setTotalFromFile(dataFile);
                    callback.notifyProgress();
                    // Message arguments are one-based: the first of three files gives 1 and 3.
                    callback.onMessage(LookupServer.localizeFormat("option_import_indexer_compressing_item", -1, index + 1, fileCount));
                    File compressed = FileUtils.appendSuffix(dataFile, ".dz");
                    // The original is deleted only after its compressed copy succeeds; the first
                    // failure stops the loop, leaving earlier files compressed and later ones
                    // untouched, and the monitor is finished with false.
                    if (Archives.DICTZIP.compress(null, dataFile, compressed, callback)) {
                        FileUtils.deleteRecursively(dataFile);
                    } else {
                        success = false;
                        break;
                    }
                }
                callback.onFinished(success);
            } else {
                owner.logMessage("Invalid dictionary.");
            }
        } else {
            owner.logMessage("Dictionary not found.");
        }
    }

}
