/*
 * Opens a zip file together with a sorted side index, building that index when asked, and looks up
 * entries in it by hashed name. Building reads all zip entries and sorts them by name hash, then
 * writes them after a placeholder header through EntryWriteTask. It then patches the header in
 * place and renames the temporary file over the index. Lookups binary-search the index through the
 * open RandomAccessFile, so findEntries needs a successful open with index set, while openStream
 * needs only the zip reader.
 */
package com.cyrezo.fora.archive2;

import com.cyrezo.fora.cache.IoUtils;
import com.cyrezo.fora.util.CommonUtils;
import com.cyrezo.fora.archive.Archives;
import com.cyrezo.fora.files.DigestOutputStream;
import com.cyrezo.fora.files.FileUtils;
import com.cyrezo.fora.files.TrackingInputStream;

import java.io.Closeable;
import java.io.File;
import java.io.FileFilter;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.Arrays;

import org.apache.commons.compress.archivers.zip.ZipFileReader;
import org.bouncycastle.crypto.digests.MD5Digest;

public class IndexedZipArchive implements RdxFormat, Closeable {
  private File zipFile;
  private ZipFileReader zipReader = null;
  private File indexFile;
  private RandomAccessFile indexAccess = null;

  public static final FileFilter ARCHIVE_FILTER = FileUtils.createFilter(Archives.ZIP.getExtensions(), null, true, false);

  /**
   * The index sits next to the zip, e.g. "/x/data.zip" gives "/x/data.zip.rdx".
   */
  public IndexedZipArchive(final File file) {
    zipFile = file;
    indexFile = new File(zipFile.getParent(), zipFile.getName() + ".rdx");
  }

  /**
   * With index false only the zip reader is opened. Otherwise an existing index is opened
   * read-only, and a missing one is built only when build is true. A missing zip, a missing index
   * without build, or any failure gives false, with failures logged.
   */
  public boolean open(final boolean index, final boolean build) {
    try {
      if (!zipFile.isFile()) return false;

      if (!index) {
        zipReader = new ZipFileReader(zipFile);
        return true;
      }

      if (hasIndex()) {
        zipReader = new ZipFileReader(zipFile);
        indexAccess = new RandomAccessFile(indexFile, "r");
        indexAccess.seek(0);

        byte[] header = new byte[56];

        indexAccess.read(header, 0, header.length);

        return true;
      }

      if (build) {
        boolean success = false;

        final File tempFile = new File(indexFile.getParent(), indexFile.getName() + ".tmp");

        DigestOutputStream digestStream = null;
        RandomAccessFile indexAccess = null;

        try {
          // readEntries returns null when the zip can't be read; the sort then throws and the
          // build is logged as failed.
          ArchiveEntry2[] entries = IndexedZipArchive.readEntries(zipFile);

          digestStream = new DigestOutputStream(tempFile);

          // All zeros for now; it reserves the first 56-byte row so entry rows start at row 1.
          byte[] header = new byte[56];

          digestStream.write(header);
          final MD5Digest digest = new MD5Digest();

          Arrays.sort(entries, ArchiveEntry2.ORDER);

          for (ArchiveEntry2 entry : entries) new EntryWriteTask(this, entry, digest).invoke(digestStream);

          // Closed first so every record is written out before the header row is rewritten through
          // a second handle.
          IoUtils.closeQuietly((Closeable) digestStream);

          System.arraycopy(MAGIC, 0, header, 0, 4);
          System.arraycopy(FileUtils.computeDigest(zipFile), 0, header, 24, 16);
          digest.doFinal(header, 40);

          indexAccess = new RandomAccessFile(tempFile, "rw");
          indexAccess.seek(0);
          indexAccess.write(header);

          IoUtils.closeQuietly(indexAccess);
          success = true;
        }
        catch (Exception err) {
          CommonUtils.logException(err);
        }
        finally {
          IoUtils.closeQuietly((Closeable) digestStream);
          IoUtils.closeQuietly(indexAccess);
        }

        if (success) success = tempFile.renameTo(indexFile);

        // The recursive call takes the hasIndex branch to open the freshly renamed index.
        return (success && open(true, false));
      }

      return false;
    } catch (Exception err) {
      CommonUtils.logException(err);
      return false;
    }
  }

  /**
   * Returns null when no index is open or on error. Matching uses the hash of the last segment of
   * path, so "a/Readme" and "b/README" find the same rows. With recursive false every such row is
   * returned; with recursive true only rows whose full-path hash also matches are returned.
   */
  public ArchiveEntry2[] findEntries(final String path, final boolean recursive) {
    if (indexAccess == null) return null;

    ArchiveEntry2 key = new ArchiveEntry2(path, -1, -1, -1, -1);

    try {
      ArrayList<ArchiveEntry2> found = new ArrayList<ArchiveEntry2>(16);
      // Row 0 is the header, so the search covers rows 1 to countEntries.
      int left = 1;
      int right = countEntries(indexFile);

      while (left <= right) {
        int pivot = (left + right) >> 1;
        int compare = ArchiveEntry2.compareByHash(key, readEntry(pivot));

        if (compare < 0) right = pivot - 1;
        else {
          // Otherwise the pivot matches. Binary search can land on any matching row, so the code
          // walks back to the row before the first match and then forward, collecting rows until
          // one differs.
          if (compare > 0) left = pivot + 1;
          else {
            while (ArchiveEntry2.compareByHash(key, readEntry(pivot)) == 0) --pivot;
            boolean more;
            do {
              ++pivot;
              ArchiveEntry2 entry = readEntry(pivot);
              more = (ArchiveEntry2.compareByHash(key, entry) == 0);
              if (more && (!recursive || Arrays.equals(key.pathHash(), entry.pathHash()))) found.add(entry);
            } while (more);
            break;
          }
        }
      }

      return found.toArray(new ArchiveEntry2[0]);
    } catch (Exception err) {
      CommonUtils.logException(err);
      return null;
    }
  }

  public TrackingInputStream openStream(ArchiveEntry2 entry) throws IOException {
    if (zipReader != null) {
      InputStream stream = zipReader.getInputStream(entry);
      return (stream != null) ? new TrackingInputStream(stream) : null;
    }
    else return null;
  }

  public boolean hasIndex() {
    return (indexFile != null) && indexFile.isFile();
  }

  @Override
  public void close() {
    IoUtils.closeQuietly(zipReader);
    IoUtils.closeQuietly(indexAccess);
  }

  private ArchiveEntry2 readEntry(int rowIndex) throws IOException {
    // Multiplying by a long keeps large row numbers from overflowing int.
    long offset = rowIndex * 56L;
    indexAccess.seek(offset);

    byte[] entry = new byte[56];

    indexAccess.read(entry, 0, entry.length);

    return new ArchiveEntry2(entry);
  }

  /**
   * Rows after the header, e.g. a 616-byte file holds 11 rows and so 10 entries.
   */
  public static int countEntries(File file) {
    return (int) ((file.length() / 56L) - 1);
  }

  public static ArchiveEntry2[] readEntries(File file) {
    return (ArchiveEntry2[]) new ReadEntriesTask().invoke(file);
  }
}
