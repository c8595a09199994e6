/*
 * Compresses each file of one dictionary in turn with the dictzip format into a ".dz" file beside
 * it, and deletes each original once its compressed copy succeeds. The monitor is reset and sized
 * for each file and is told the item number out of the total. A missing dictionary, or one with no
 * file, only logs a message and never starts the monitor.
 */
package com.cyrezo.fora.dictionary2;

import com.cyrezo.fora.core.ProgressMonitor;
import com.cyrezo.fora.archive.ArchiveFormats;
import com.cyrezo.fora.util.cache.FileUtils;
import java.io.File;

//*****************************************************************************
// class CompressTask
//
//*****************************************************************************
class CompressTask implements Runnable
{
    final long id;
    final ProgressMonitor monitor;
    final DictionaryManager manager;

    CompressTask(DictionaryManager manager, long id, ProgressMonitor monitor)
    {
        this.manager = manager;
        this.id = id;
        this.monitor = monitor;
    }

    public void run()
    {
        final Dictionary dictionary = manager.findDictionary(id);
        if (dictionary != null)
        {
            if (dictionary.getFile() != null)
            {
                monitor.onStart();
                monitor.onMessage(manager.getString("option_import_indexer_compressing"));

                int failures = 0;
                File[] files = dictionary.getFiles();
                int total = files.length;
                for (int i = 0; i < total; i++)
                {
                    File file = files[i];
                   
                    monitor.reset();
                    monitor.setTotalFromFile(file);
                    monitor.notifyProgress();
                    monitor.onMessage(manager.getFormattedString("option_import_indexer_compressing_item", -1, i + 1, total));
                    File newFile = FileUtils.appendSuffix(file, ".dz");
                    // The first failure stops the loop: earlier files stay compressed with their
                    // originals deleted, and later files are untouched. With three files and a
                    // failure on the second, the first is converted, the third is never tried, and
                    // onFinished receives false.
                    if (ArchiveFormats.DICTZIP.compress(null, file, newFile, monitor))
                        FileUtils.deleteRecursively(file);
                    else
                    {
                        failures++;
                        break;
                    }
                
                }

                monitor.onFinished(failures == 0);
            }
            else
                manager.logMessage("Invalid dictionary.");
        }
        else
            manager.logMessage("Dictionary not found.");
    }
}
