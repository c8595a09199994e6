/*
 * On first run, unpacks the zip archive named by the settings' current path into the storage
 * directory. Entries are streamed through a LimitedInputStream whose byte count drives
 * ExtractProgress updates on the UI thread. Every entry path is checked against the storage
 * directory before anything is written. FirstRun is set to "no" after any attempt, whether it
 * succeeded, failed partway or had no archive path.
 */
package com.cyrezo.fora;

import com.cyrezo.fora.util.CommonUtils;
import com.cyrezo.fora.cache.FileUtils;
import com.cyrezo.fora.cache.LimitedInputStream;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

class FirstRunExtractor implements Runnable {
  final InitStep step;
  final boolean firstRun;
  FirstRunExtractor(final InitStep step, final boolean firstRun) {
    this.step = step;
    this.firstRun = firstRun;
  }
  @Override
  public void run() {
    // When this is not the first run, nothing is extracted and the preference is left alone.
    if (firstRun) {
      String firstRunArchive = step.init.settings.getCurrentPath();
      if (firstRunArchive != null) {
        FileUtils.mkdirs(new File(MainController.storageDirectory.getAbsolutePath()));
        // One 8 KB buffer is reused for every entry.
        byte[] bytes = new byte[8192];
        // The archive's size on disk is the denominator, and bytes read from the file are the
        // numerator, so the percentage tracks position within the archive.
        long length = new File(firstRunArchive).length();
        org.apache.commons.compress.archivers.zip.ZipArchiveEntry entry;
        LimitedInputStream lis = null;
        org.apache.commons.compress.archivers.zip.ZipArchiveInputStream zipIn = null;
        try {
          lis = new LimitedInputStream(new FileInputStream(firstRunArchive));
          zipIn = new org.apache.commons.compress.archivers.zip.ZipArchiveInputStream(lis);
          entry = zipIn.getNextZipEntry();
          long prevTime = 0;
          while (entry != null) {
            // Report progress at most once per second
            if (System.currentTimeMillis() - prevTime >= 1000L) {
              prevTime = System.currentTimeMillis();
              // The first entry always reports progress, because prevTime starts at 0.
              step.init.host.runOnUi(new ExtractProgress(this, lis, length));
            }
            // An entry that resolves outside storageDirectory throws, and the catch then ends the whole
            // extraction.
            File filePath = checkInside(new File(MainController.storageDirectory.getAbsolutePath()),
              new File(MainController.storageDirectory.getAbsolutePath() + File.separator + entry.getName()));
            // Directory entries only create folders. File entries are copied until read returns
            // -1, which marks the end of the current entry.
            if (entry.isDirectory()) {
              FileUtils.mkdirs(filePath);
            } else {
              FileOutputStream fos = new FileOutputStream(filePath);
              int len;
              while ((len = zipIn.read(bytes, 0, bytes.length)) != -1) {
                fos.write(bytes, 0, len);
              }
              fos.close();
            }
            entry = zipIn.getNextZipEntry();
          }
        } catch (Exception e) {
          // A failure is only logged. Entries already written stay on disk, and FirstRun is still
          // set to "no" below.
          CommonUtils.logException(e);
        } finally {
          // Closing the zip stream also closes the LimitedInputStream and file stream it wraps.
          if (zipIn != null) {
            try {
              zipIn.close();
            } catch (Exception e) {
              CommonUtils.logException(e);
            }
          }
        }
      }
      step.init.settings.setPreference("FirstRun", "no");
    }
  }

  /**
   * Canonical paths resolve ".." and symbolic links before the prefix test. The added separator
   * stops a sibling such as "/data/store2" from matching base "/data/store". The unchanged f is
   * returned so callers can use the check inline.
   */
  private static File checkInside(File base, File f) throws IOException {
    String basePath = base.getCanonicalPath();
    if (!basePath.endsWith(File.separator))
      basePath += File.separator;
    if (!f.getCanonicalPath().startsWith(basePath))
      throw new IOException("Invalid path: " + f.getPath());
    return f;
  }
}
