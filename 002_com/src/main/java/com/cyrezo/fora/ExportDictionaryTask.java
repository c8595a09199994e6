/*
 * Compresses each selected dictionary into its own .aaf archive in the target folder on a
 * background thread, while the host shows progress and stays busy. Archives that succeed are
 * collected in exported. A failed one is logged, its partial file is removed, and the loop goes
 * on. At the end, progress is hidden, busy is cleared and ExportResultNotifier is queued on the
 * UI.
 */
package com.cyrezo.fora;

import com.cyrezo.fora.core.ProgressMonitor;
import com.cyrezo.fora.dictionary.LookupServer;
import com.cyrezo.fora.util.CommonUtils;
import com.cyrezo.fora.archive.Archives;
import com.cyrezo.fora.files.DigestOutputStream;
import com.cyrezo.fora.cache.FileUtils;
import com.cyrezo.fora.text2.TextUtils;

import java.io.File;
import java.util.ArrayList;

class ExportDictionaryTask implements Runnable
{
    final ExportDictionaryChooser owner;
    final long time;
    final File[] sources;
    final File target;
    final String[] names;
    /**
     * Filled only by run, and read by ExportResultNotifier after the loop ends.
     */
    ArrayList exported;

    ExportDictionaryTask(ExportDictionaryChooser owner, long time, File[] sources, File target, String[] names)
    {
        this.owner = owner;
        this.time = time;
        this.sources = sources;
        this.target = target;
        this.names = names;
        exported = new ArrayList();
    }

    @Override
    public void run()
    {
        ProgressMonitor progress = new ExportProgress(this, time);
        boolean success = false;
        owner.host.platform.setBusy(true);
        owner.host.runWithProgress(time, progress);
        long total = 0;
        for (File source : sources) {
            // Each source counts for at least 1, so a zero-size source still adds to the total:
            // sizes 0 and 500 give 501.
            total += Math.max(1L, FileUtils.computeSize(source));
        }
        progress.setTotal(total);
        progress.setEnabled(false);
        for (int i = 0; i < sources.length; i++) {
            success = false;
            // Shows a per-item line, for example item 2 of 3.
            owner.host.showProgress(owner.host.formatString("option_export_dictionary_exporting", -1, new Object[] { Integer.valueOf(i + 1), Integer.valueOf(sources.length) }), -1);
            progress.setFileFilter(FileUtils.DIRECTORY_FILTER);
            File saved = null;
            try {
                String parent = target.getAbsolutePath();
                // The file name comes from uniqueFileName, given the target folder, the dictionary
                // name after replaceNonAlphanumeric with '_', and the .aaf suffix.
                String fileName = com.cyrezo.fora.files.FileUtils.uniqueFileName(parent, TextUtils.replaceNonAlphanumeric(names[i], '_'), ".aaf");
                saved = new File(parent, fileName);
                long savedLength = FileUtils.sizeOf(sources[i]);
                // The flag is true when the source is 256 MiB (268,435,456 bytes) or more.
                // ExportPropsFilter is given the task itself.
                success = Archives.compressFile(sources[i], new DigestOutputStream(saved), savedLength >= (256 * 1024 * 1024), progress, new ExportPropsFilter(this));
                if (success) {
                    exported.add(saved);
                } else {
                    // Throwing the monitor's error sends a failure down the same catch path as an
                    // exception from compressFile.
                    throw progress.getError();
                }
            } catch (Throwable e) {
                CommonUtils.logException(e);
            } finally {
                // success is reset at the start of each pass, so this cleanup concerns only the
                // current item's file.
                if (!success) {
                    FileUtils.deleteRecursively(saved);
                }
            }
        }
        owner.host.hideProgress();
        owner.host.platform.setBusy(false);
        owner.host.runOnUi(new ExportResultNotifier(this, success, progress));
    }
}
