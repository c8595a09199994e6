/*
 * Verifies a dictionary's volumes one at a time and skips any volume already marked as verified,
 * then reports the outcome through the monitor. The marker for volume N is Vol-N/Text.props beside
 * the dictionary file, and it is written with the current time only after that volume passes. A
 * missing dictionary, or one without a file, only logs a message.
 */
package com.cyrezo.fora.dictionary2;

import com.cyrezo.fora.core.ProgressMonitor;
import com.cyrezo.fora.disklist.PropertyBag;
import java.io.File;

//*****************************************************************************
// class VerifyChecksumsTask
//
//*****************************************************************************
class VerifyChecksumsTask implements Runnable
{
    final long id;
    final ProgressMonitor monitor;
    final DictionaryManager manager;

    VerifyChecksumsTask(DictionaryManager manager, long id, ProgressMonitor monitor)
    {
        this.manager = manager;
        this.id = id;
        this.monitor = monitor;
    }

    public void run()
    {
        Dictionary dictionary = manager.findDictionary(id);
        if (dictionary != null)
        {
            File indexFile = dictionary.getFile();
            if (indexFile != null)
            {
                Throwable error = null;
                monitor.onStart();
                monitor.onMessage(manager.getString("option_import_upgrade_text_verifying_checksums"));

                int volumes = dictionary.getVolumeCount();
                for (int i = 0; i < volumes; i++)
                {
                    boolean needsVerification = true;

                    // A readable marker file means the volume was already verified. //
                    File baseDir = new File(indexFile.getParentFile(), "Vol-" + (i + 1));
                    File markerFile = new File(baseDir, "Text.props");
                    // A marker counts only if PropertyBag.load returns a bag; a marker that loads
                    // as null is verified again.
                    if (markerFile.isFile())
                    {
                        PropertyBag bag = PropertyBag.load(markerFile);
                        if (bag != null)
                            needsVerification = false;
                    }

                    if (needsVerification)
                    {
                        // Volumes are passed 1-based with the total, for example 2 of 3. The first
                        // error stops the loop and leaves that volume unmarked. With three
                        // volumes, Vol-1 marked and Vol-2 failing, Vol-1 is skipped and Vol-3 is
                        // never checked.
                        error = DictionaryManager.verifyVolume(indexFile, i + 1, volumes, monitor);
                        if (error != null)
                            break;

                        PropertyBag bag = new PropertyBag();
                        bag.set("CreationTime", String.valueOf(System.currentTimeMillis()));
                        PropertyBag.store(markerFile, bag);
                    }
                }

                if (error == null)
                    monitor.setResult(null);
                else
                    monitor.setError(error);
            }
            else
                manager.logMessage("Invalid dictionary.");
        }
        else
            manager.logMessage("Dictionary not found.");
    }
}
