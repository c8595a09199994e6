/*
 * Copies the text of each parseable line of a list file into a plain target file while holding the
 * shared DiskList lock. Empty lines and lines that fail to parse into an Entry are skipped and not
 * counted. The listener receives the number of texts written, or -1 if an exception stopped the
 * export. In that case the target may already hold part of the output.
 */
package com.cyrezo.fora.disklist;

import static com.cyrezo.fora.disklist.DiskList.lock;
import static com.cyrezo.fora.disklist.DiskList.openGzipReader;

import com.cyrezo.fora.util.CommonUtils;
import com.cyrezo.fora.cache.BomFilterWriter;
import com.cyrezo.fora.cache.DigestOutputStream;
import com.cyrezo.fora.cache.IoUtils;
import com.cyrezo.fora.core.util.StringUtils;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.OutputStreamWriter;

final class ExportTask implements Runnable {

    final File file;
    final File targetFile;
    final ExportListener listener;

    ExportTask(File file, File targetFile, ExportListener listener) {
        this.file = file;
        this.targetFile = targetFile;
        this.listener = listener;
    }

    @Override public void run() {
        synchronized (lock) {
            DiskList.createEmptyFile(file);
            int count = 0;
            boolean error = false;
            BufferedReader reader = null;
            BufferedWriter writer = null;
            try {
                reader = openGzipReader(file);
                // The target is written uncompressed in StringUtils.CHARSET, unlike the GZIP list
                // file it is read from.
                writer = new BufferedWriter(new BomFilterWriter(new OutputStreamWriter(
                        new DigestOutputStream(targetFile), StringUtils.CHARSET)));
                String line;
                while ((line = reader.readLine()) != null) {
                    if (line.length() != 0) {
                        Entry e = null;
                        try {
                            e = new Entry(line);
                        } catch (Exception e1) {
                        }
                        if (e != null) {
                            writer.write(e.text);
                            // Exported texts are separated by CRLF, whereas list files use bare
                            // newlines.
                            writer.write("\r\n");
                            count++;
                        }
                    }
                }
            } catch (Exception e) {
                error = true;
                CommonUtils.logException(e);
            } finally {
                IoUtils.closeQuietly(reader);
                IoUtils.closeQuietly(writer);
            }
            // Called inside the lock. An export that ended in an exception reports -1, not the
            // number of lines written before it.
            if (listener != null)
                listener.onExport(error ? -1 : count);
        }
    }
}
