package com.cyrezo.fora.archive.index;

import com.cyrezo.fora.archive.ArchiveFormats;
import com.cyrezo.fora.cache.DigestOutputStream;
import com.cyrezo.fora.util.io.FileUtils;
import com.cyrezo.fora.cache.IoUtils;
import com.cyrezo.fora.cache.LimitedInputStream;
import com.cyrezo.fora.charset.Charsets;
import com.cyrezo.fora.util.CommonUtils;

import compat.util.ArrayUtils;

import java.io.Closeable;
import java.io.File;
import java.io.FileFilter;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.zip.ZipException;

import org.apache.commons.compress.archivers.zip.U;
import org.security.crypto.digest.HashDigest;

/**
 * Indexed representation of a zip file.
 * Supports optimized name-based lookups.
 */
public class ArchiveIndex implements IndexFormat, Closeable {

  /** Original archive file */
  private File indexFile = null;

  /** Zip file reader */
  private U zipFile = null;

  /** Index file */
  private File rdxFile = null;

  /** Index file reader */
  private RandomAccessFile rdxAccess = null;

  /** checksum record for the archive */
  private byte[] sourceHash = null;

  /** checksum record for the index */
  private byte[] indexHash = null;

  /**
   * Creates an index for a zipfile.
   * @param indexFile original archive file.
   */
  public ArchiveIndex(File indexFile) {
    super();
    this.indexFile = indexFile;
    // The index sits beside the archive under the same name: books.zip gets books.zip.rdx in the
    // same directory.
    this.rdxFile = new File(indexFile.getParent(), indexFile.getName() + ".rdx");
  }

  /**
   * Opens the archive, and the index for reading if requested.
   *
   * If the index does not exist and rebuild is set, an index is generated, and this method is called again.
   *
   * @param indexed open the index file as well.
   * @param rebuild generate the index if it does not exist.
   * @return true on success.
   */
  public boolean open(boolean indexed, boolean rebuild) {
    try {
      // zip file must exist
      if (!indexFile.isFile()) {
        // A missing archive fails quietly, without logging.
        return false;
      }

      // open index file
      if (indexed) {
        // use the existing index file
        if (isIndexed()) {
          // open zip file
          zipFile = new U(indexFile, Charsets.UTF8, true);

          // open file access, read header
          rdxAccess = new RandomAccessFile(rdxFile, "r");
          rdxAccess.seek(0);

          // The header fills one 56-byte record: magic at bytes 0..3, source hash at 24..39, index
          // hash at 40..55. Entries therefore start at record 1.
          byte[] header = new byte[24 + 16 + 16];
          rdxAccess.read(header, 0, header.length);

          // read hash values
          this.sourceHash = IndexEntry.copyHash(header, 24);
          this.indexHash = IndexEntry.copyHash(header, 24 + 16);

          return true;
        } else if (rebuild) {
          boolean result = false;
          // The index is built under a temporary name and renamed only on success, so isIndexed
          // never sees a partly written index.
          File tmpFile = new File(rdxFile.getParent(), rdxFile.getName() + ".tmp");

          // build index file
          DigestOutputStream output = null;
          RandomAccessFile indexWriter = null;

          try {
            // load all entries
            IndexEntry[] entries = readEntries(indexFile);

            // open output file with hash
            output = new DigestOutputStream(tmpFile);

            // write empty header
            byte[] header = new byte[24 + 16 + 16];
            // This placeholder keeps the entries after the header. The real header is written in
            // place once the index hash is known.
            output.write(header);

            // write entries, generate index hash
            HashDigest sum = new HashDigest();

            // Records must be sorted by name hash, because findEntries binary-searches the file by
            // record number.
            ArrayUtils.sort(entries, IndexEntry.COMPARATOR);

            for (IndexEntry e: entries) {
              // Each record is hashed as it is written, so the index hash covers entry records
              // only, not the header.
              new EntryWriter(this, e, sum).execute(output);
            }

            // The stream is closed before the file is reopened to rewrite the header, so all entry
            // bytes are written first.
            IoUtils.closeQuietly((Closeable) output);

            // header: magic value and source checksum
            System.arraycopy(MAGIC, 0, header, 0, 4);
            // Sixteen bytes from FileUtils.readBytes of the archive go to header offsets 24..39;
            // open reads them back as sourceHash.
            System.arraycopy(FileUtils.computeDigest(indexFile), 0, header, 24, 16);
            // The digest of all entry records is written at header offsets 40..55.
            sum.doFinal(header, 24 + 16);

            // write header
            indexWriter = new RandomAccessFile(tmpFile, "rw");
            indexWriter.seek(0);
            indexWriter.write(header);

            IoUtils.closeQuietly(indexWriter);

            // success
            result = true;

          } catch (Exception e) {
            // Any build failure leaves result false, so the temporary file is not renamed.
            CommonUtils.logException(e);
          } finally {
            IoUtils.closeQuietly((Closeable) output);
            IoUtils.closeQuietly(indexWriter);
          }

          // rename the temp file on success
          if (result) {
            tmpFile.renameTo(rdxFile);
          }

          // Reopens through the indexed branch. rebuild is false here, so this recursion happens
          // at most once.
          return result && open(true, false);
        } else {
          return false;
        }
      } else {
        // open zip file
        zipFile = new U(indexFile, Charsets.UTF8, true);

        return true;
      }
    } catch (Exception e) {
      CommonUtils.logException(e);
      return false;
    }
  }

  /**
   * Puts all entries with the specified name in the archive into an array.
   *
   * @param name name of the archive entries to find.
   * @param exact also require the full entry name to match.
   * @return array of the entries, may be empty, or null if the index is not open or on error.
   */
  public IndexEntry[] findEntries(String name, boolean exact) {
    if (rdxAccess != null) {
      // create search key
      IndexEntry key = new IndexEntry(name, -1, -1, -1, -1);

      try {
        // perform a binary search in the index file
        ArrayList<IndexEntry> entries = new ArrayList<IndexEntry>(16);

        // Record 0 is the header, so the search range is records 1..countEntries inclusive.
        for (int min = 1, max = countEntries(rdxFile); min <= max;) {
          int mid = (min + max) >> 1;

          // compare to the key
          int comp = IndexEntry.compareKeys(key, readIndexEntry(mid));

          if (comp == -1) {
            max = mid - 1;
          } else if(comp == 1) {
            min = mid + 1;
          } else {
            // equal, but we want to add all the little equal guys
            // find the leftmost element equal to the key
            while (IndexEntry.compareKeys(key, readIndexEntry(mid)) == 0) {
              mid--;
            }

            // go right from here, adding elements
            // element mid currently has a less/equal comparison
            boolean more;

            do {
              // Pre-incrementing visits each equal record in turn and stops at the first unequal
              // one.
              IndexEntry current = readIndexEntry(++mid);
              more = 0 == IndexEntry.compareKeys(key, current);

              if (more) {
                // A non-exact lookup matches on the file name only. An exact lookup also needs the
                // full-path hash to match, and both ignore case.
                if (!exact || ArrayUtils.equals(key.getKeyHash(), current.getKeyHash())) {
                  entries.add(current);
                }
              }
            } while (more);

            // All matches sit in that one run, so the search ends here.
            break;
          }
        }

        // return all found entries
        return entries.toArray(new IndexEntry[entries.size()]);
      } catch (Exception e) {
        CommonUtils.logException(e);
        return null;
      }
    } else {
      return null;
    }
  }

  /**
   * Opens an InputStream for reading an entry from the archive.
   *
   * @param entry archive index entry to read.
   * @return zip entry input stream, which must be closed, or null if the entry could not be opened.
   */
  public LimitedInputStream readEntry(IndexEntry entry) throws ZipException {
    if (zipFile != null) {
      InputStream input = zipFile.a(entry);
      // A null stream from the archive is passed on as null rather than wrapped.
      return input != null ? new LimitedInputStream(input) : null;
    } else {
      return null;
    }
  }

  /**
   * Returns true if an index file exists for this archive.
   */
  public boolean isIndexed() {
    return rdxFile != null && rdxFile.isFile();
  }

  /**
   * Closes an open Zip index.
   */
  @Override
  public void close() {
    IoUtils.closeQuietly(zipFile);
    IoUtils.closeQuietly(rdxAccess);
  }

  /** reads index entry (0-based) from the open index file. */
  private IndexEntry readIndexEntry(int index) throws IOException {
    // Records have a fixed size of 56 bytes: record n starts at n*56, e.g. record 3 at byte 168.
    rdxAccess.seek(index * 56);

    byte[] data = new byte[56];
    rdxAccess.read(data, 0, data.length);

    return new IndexEntry(data);
  }

  /**
   * Calculates the number of entries in an index file.
   *
   * @param rdxFile the index file to count entries.
   * @return number of zip file entries.
   */
  public static int countEntries(File rdxFile) {
    // Subtracts the header record: a 560-byte file holds 9 entries. A file shorter than 56 bytes
    // gives -1, which leaves the search range empty.
    return (int) (rdxFile.length() / 56L - 1L);
  }

  /**
   * Loads a list of the zip file entries.
   *
   * @param indexFile original zip file.
   * @return list of zip file entries, may be null or empty.
   */
  public static IndexEntry[] readEntries(File indexFile) {
    // May return null if the archive could not be read, not just an empty array.
    return (IndexEntry[]) new EntryListLoader().execute(indexFile);
  }

  /** zip file entry file filter */
  public static final FileFilter indexFileFilter =
      FileUtils.newFilter(ArchiveFormats.ZIP.getExtensions(), null, true, false);
}
