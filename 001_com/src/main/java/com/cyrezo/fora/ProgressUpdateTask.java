/*
 * Sends two text lines, an optional memory line and a percent to the page's updateProgress, each
 * string Base64-encoded and any null passed as the bare literal null.
 */
package com.cyrezo.fora;

import com.cyrezo.fora.util.CommonUtils;
import com.cyrezo.fora.util.Codecs;

class ProgressUpdateTask implements Runnable {
    final String line1;
    final String line2;
    final int percent;
    final MainController main;

    ProgressUpdateTask(MainController main, String line1, String line2, int percent) {
        this.main = main;
        this.line1 = line1;
        this.line2 = line2;
        this.percent = percent;
    }

    @Override
    public void run() {
        String memoryLine = null;
        // Memory usage is shown only for long-running progress, at most every 3 seconds
        if (System.currentTimeMillis() - main.lastProgressUpdate > 10000L && System.currentTimeMillis() - main.lastMemoryCheck >= 3000L) {
            // Used heap is the JVM's total minus free memory; the available size comes from
            // platformInfo.getSize.
            long used = Runtime.getRuntime().totalMemory() - Runtime.getRuntime().freeMemory();
            long avail = MainController.platformInfo.getSize();
            // A negative value from either source skips the line, yet lastMemoryCheck still
            // updates, so the next attempt waits another 3 seconds.
            if (used >= 0L && avail >= 0L) {
                memoryLine = main.formatString("diagnostic_memory", -1, new Object[]{CommonUtils.formatBytes(used), CommonUtils.formatBytes(avail)});
            }
            main.lastMemoryCheck = System.currentTimeMillis();
        }
        main.runScript("updateProgress(" + (line1 != null ? "'" + Codecs.base64Encode(line1) + "'" : "null") + "," + (line2 != null ? "'" + Codecs.base64Encode(line2) + "'" : "null") + "," + (memoryLine != null ? "'" + Codecs.base64Encode(memoryLine) + "'" : "null") + "," + percent + ");");
    }
}
