/*
 * Background scan that collects every .mp3 file under the given roots. It hands the combined array
 * to the host's delayed runner, tagged with the generation the scan was started for.
 */
package com.cyrezo.fora.ui;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;

import com.cyrezo.fora.cache.FileUtils;

class FileScanTask implements Runnable {
    final File[] files;
    final long generation;
    final FXAppHost host;

    FileScanTask(FXAppHost host, File[] files, long generation) {
        this.host = host;
        this.files = files;
        this.generation = generation;
    }

    @Override
    public void run() {
        ArrayList found = new ArrayList();
        File[] roots = this.files;
        int count = this.files.length;
        for (int i = 0; i < count; ++i) {
            File file = roots[i];
            // Roots that no longer exist are skipped. Results are appended root by root, and
            // nothing removes duplicates between roots.
            if (file.exists()) {
                Collections.addAll(found, FileUtils.listFilesRecursive(file, FileUtils.newFilter(new String[]{".mp3"}, null, true, false)));
            }
        }
        // The raw list is copied into a File array one element at a time, so an empty scan yields
        // a zero-length array.
        File[] result = new File[found.size()];
        for (int i = 0; i < found.size(); ++i) {
            result[i] = (File)found.get(i);
        }
        this.host.runDelayed(new FileScanCallback(this, result));
    }
}
