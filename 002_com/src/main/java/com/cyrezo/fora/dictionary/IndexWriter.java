package com.cyrezo.fora.dictionary;

import com.cyrezo.fora.MainController;
import com.cyrezo.fora.core.ProgressMonitor;
import com.cyrezo.fora.html.TextNormalizer;
import com.cyrezo.fora.dictionary3.DictionaryImporter;
import com.cyrezo.fora.util.CommonUtils;
import com.cyrezo.fora.util.OperatingSystem;
import com.cyrezo.fora.archive.ArchiveFormats;
import com.cyrezo.fora.cache.DigestOutputStream;
import com.cyrezo.fora.cache.FileUtils;
import com.cyrezo.fora.cache.IoHelper;
import com.cyrezo.fora.core.util.EncodingConstants;
import com.cyrezo.fora.core.util.StringUtils;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;

/**
 * Builds a keys file and a values file from added entries, split into volumes by size. Keys are
 * first written to segments by prefix; when a volume is finished the segments are sorted and merged
 * into the keys file, and the values file may be compressed into a .dz file.
 */
public class IndexWriter implements IoHelper, EncodingConstants, DictionaryImporter {
  /** Keys file of the current volume. */
  private File keysFile = null;
  /** Values file of the current volume. */
  private File valuesFile = null;
  /** Bytes written to the key segments so far. */
  private long indexBytes = 0;
  /** Total number of bytes written to the values file. */
  long dataOffset = 0;
  /** Output to the keys file. */
  OutputStream keyOut;
  /** Output to the values file, which later may be compressed. */
  OutputStream valueOut;
  /** Output to the temporary data file. */
  private OutputStream tempOut;
  /** Temporary data file. */
  private File tempFile = null;
  /** Bytes written to the temporary file so far. */
  private long dataWritten = 0;
  /** Read access to the temporary file while merging. */
  RandomAccessFile tempReader = null;
  /** Whether to sort the key records of each entry. */
  boolean sortKeys = false;
  /** Whether to sort the position records of each entry. */
  boolean sortValues = false;
  /** Number of segments. */
  int segmentCount = 0;
  /** Our segments. */
  private ArrayList segments;
  /** Temporary buffer. */
  byte[] buffer = new byte[1024];
  /** Base directory. */
  private File baseDir;
  /** Keys file name. */
  private String keysName;
  /** Values file name. */
  private String valuesName;
  /** Index of the volume being written. */
  private int volumeIndex;
  /** Size limit of a volume. */
  private long maxSize;
  /** Directory we're writing to. */
  private File volumeDir;
  
  /**
   * Create an index builder.
   */
  public IndexWriter(File baseDir, String keysName, String valuesName, boolean sortKeys,
      boolean sortValues, long maxSize, int volume) {
    // A volume below 0 writes straight into baseDir; 0 or more writes into "Vol-" plus that
    // number. Streams are not opened here; openStreams must run before adding entries.
    this.baseDir = baseDir;
    this.keysName = keysName;
    this.valuesName = valuesName;
    this.sortKeys = sortKeys;
    this.sortValues = sortValues;
    this.maxSize = maxSize;
    this.volumeIndex = volume - 1;
    // Will increment volumeIndex to associated with the current value.
    nextVolume();
  }
  
  /**
   * Counters restart at 0 so offsets in segments and keys refer to this volume's files. Returns
   * false and logs on failure.
   */
  public boolean openStreams() {
    try {
      tempOut = new DigestOutputStream(tempFile);
      dataWritten = 0;
      keyOut = new DigestOutputStream(keysFile);
      indexBytes = 0;
      valueOut = new DigestOutputStream(valuesFile);
      dataOffset = 0;
      return true;
    } catch (Exception ex) {
      CommonUtils.logException(ex);
    }
    return false;
  }
  
  private void nextVolume() {
    volumeIndex++;
    
    // A negative index writes directly into baseDir.
    volumeDir = volumeIndex >= 0 ? new File(baseDir, "Vol-" + volumeIndex) : baseDir;
    
    FileUtils.mkdirs(volumeDir);
    
    keysFile = new File(volumeDir, keysName);
    valuesFile = new File(volumeDir, valuesName);
    
    // New list of segments for the volume.
    segments = new ArrayList(128);
    // The temporary file collects all article bytes of the volume in the order they were added.
    tempFile = new File(volumeDir, CommonUtils.randomShortId() + ".tmp");
  }
  
  /**
   * An empty word is ignored; article is stored as CHARSET bytes.
   */
  public void addText(String word, String article) throws IOException {
    if (word.length() != 0) {
      addBytes(word, article.getBytes(StringUtils.CHARSET));
    }
  }
  
  /**
   * @param word the name of the term.
   * @param article binary data.
   */
  public void addBytes(String word, byte[] article) throws IOException {
    if (word.length() != 0) {
      addBytesWithKeys(new String[] { word }, article);
    }
  }
  
  /**
   * @param keys different keys mapping to the same data.
   * @param article binary data.
   */
  public void addBytesWithKeys(String[] keys, byte[] article) throws IOException {
    // Each key gets a segment line key, tab, offset, tab, length pointing into the temporary file;
    // the article is written once and shared by all keys. Keys that normalize to empty are
    // skipped, and with none left the article is not written.
    int inserts = 0;
    for (String word2 : keys) {
      String word = TextNormalizer.normalizeWhitespace(word2);
      if (word.length() == 0)
        continue;
      
      byte[] byteWord = word.getBytes(StringUtils.CHARSET);
      
      Segment segment = segmentFor(word);
      OutputStream output = segment.getOutput();
      output.write(byteWord);
      output.write('\t');
      // dataWritten before this article's write is the article's offset in the temporary file.
      byte[] encOfs = StringUtils.toBase64Digits(dataWritten).getBytes(StringUtils.CHARSET);
      output.write(encOfs);
      output.write('\t');
      byte[] encLen = StringUtils.toBase64Digits(article.length).getBytes(StringUtils.CHARSET);
      output.write(encLen);
      output.write('\n');
      
      // Counts the line's bytes: key, three separators and the digits. Key "abc" with offset "A"
      // and length "Bc" adds 3+1+1+1+2+1 = 9.
      indexBytes += byteWord.length + 1 + encOfs.length + 1 + encLen.length + 1;
      inserts++;
    }
    if (inserts != 0) {
      tempOut.write(article);
      dataWritten += article.length;
      
      // The entry that reaches maxSize stays in the current volume. finish must run before
      // nextVolume, which replaces the files and segments that finish still uses.
      if (indexBytes + dataWritten >= maxSize) {
        finish(null);
        nextVolume();
        openStreams();
      }
    }
  }
  
  /**
   * Errors are ignored here. Deletes the current volume's keys, values and temporary files, so it
   * discards that volume's output.
   */
  public void close() {
    closeStreams();
    
    try {
      flushSegments();
    } catch (Exception ex) {}
    try {
      finishSegments();
    } catch (Exception ex) {}
    
    ArrayList files = new ArrayList(4);
    if (keysFile != null) files.add(keysFile);
    if (valuesFile != null) files.add(valuesFile);
    if (tempFile != null) files.add(tempFile);
    for (Iterator i = files.iterator(); i.hasNext();) {
      try {
        FileUtils.deleteRecursively((File) i.next());
      } catch (Exception ex) {}
    }
  }
  
  /**
   * Call this method to finalize generating the current volume. Merges the segments into the keys
   * and values files and removes the temporary file.
   * 
   * @param pm progress monitor, or null
   */
  public void finish(ProgressMonitor pm) throws IOException {
    if (pm != null) {
      pm.onProgress(0, 100);
      pm.onMessage(MainController.getInstance().getString("option_import_indexer_sorting_articles"));
    }
    
    // Segments are closed before reading so all their lines are on disk.
    for (Iterator i = segments.iterator(); i.hasNext();) {
      Segment segment = (Segment) i.next();
      segment.close();
    }
    
    // Sort the segments by prefix.
    Collections.sort(segments, new SegmentComparator(this));
    
    // Closed before reopening for reading so all article bytes are visible to the merger.
    tempOut.close();
    tempReader = new RandomAccessFile(tempFile, "r");
    int count = segments.size();
    for (int i = 0; i < count; i++) {
      if (pm != null) pm.onProgress(i, count);
      // Segments are merged one after another in prefix order, each appending to the keys and
      // values files.
      new SegmentMerger(this).execute(segments.get(i));
      if (pm != null) {
        pm.onProgress(i + 1, count);
        pm.checkAborted();
      }
    }
    tempReader.close();
    
    if (pm != null) pm.onMessage(MainController.getInstance().getString("option_import_indexer_cleaning_up"));
    // The temporary file is no longer needed once every segment has been merged.
    FileUtils.deleteRecursively(tempFile);
    
    finishSegments();
    
    if (pm != null) pm.onProgress(100, 100);
    
    // The values file must be closed and complete before it is compressed.
    closeStreams();
    
    // Compress the values file unless running on a mobile device.
    if (!OperatingSystem.isMobile()) {
      if (pm != null) {
        pm.reset();
        pm.setTotalFromFile(valuesFile);
        pm.notifyProgress();
        pm.onMessage(MainController.getInstance().getString("option_import_indexer_compressing"));
      }
      File compressedValuesFile = FileUtils.appendSuffix(valuesFile, ".dz");
      // On success the plain file is removed and valuesFile points at the .dz file; on failure the
      // plain file stays.
      if (ArchiveFormats.DICTZIP.canExtract(null, valuesFile, compressedValuesFile, pm)) {
        // Remove the uncompressed file.
        FileUtils.deleteRecursively(valuesFile);
        valuesFile = compressedValuesFile;
      }
    }
  }
  
  /** Returns the number of the current volume. */
  public int getVolumeIndex() {
    return volumeIndex;
  }
  
  /** Close all streams. */
  private void closeStreams() {
    // Each stream is closed in its own try so one failure does not leave the others open.
    try {
      if (keyOut != null) keyOut.close();
    } catch (Exception ex) {
      CommonUtils.logException(ex);
    }
    try {
      if (valueOut != null) valueOut.close();
    } catch (Exception ex) {
      CommonUtils.logException(ex);
    }
    try {
      if (tempOut != null) tempOut.close();
    } catch (Exception ex) {
      CommonUtils.logException(ex);
    }
    try {
      if (tempReader != null) tempReader.close();
    } catch (Exception ex) {
      CommonUtils.logException(ex);
    }
    if (segments != null) {
      for (Iterator i = segments.iterator(); i.hasNext();) {
        try {
          Segment segment = (Segment) i.next();
          segment.close();
        } catch (Exception ex) {}
      }
    }
  }
  
  private void flushSegments() {
    for (Iterator i = segments.iterator(); i.hasNext();) {
      Segment segment = (Segment) i.next();
      segment.flush();
    }
  }
  
  private void finishSegments() {
    for (Iterator i = segments.iterator(); i.hasNext();) {
      Segment segment = (Segment) i.next();
      segment.finish();
    }
  }
  
  /**
   * Return the Segment that will be used to store the entry with the specified key.
   */
  private Segment segmentFor(String word) throws IOException {
    // Linear scan; the first segment whose prefix starts the word wins, so list order decides
    // between overlapping prefixes.
    Segment segment = null;
    // Use the first segment whose prefix the word starts with.
    for (Iterator i = segments.iterator(); i.hasNext();) {
      Segment s = (Segment) i.next();
      if (word.startsWith(s.getPrefix())) {
        segment = s;
        break;
      }
    }
    
    // create new segment, and maybe close some
    if (segment == null) {
      // Segment files are grouped into subdirectories.
      final int segmentsPerGroupDir = 250;
      // Groups of 250 files: segment 612 goes into "group-2".
      String groupName = "group-" + (segmentCount / segmentsPerGroupDir);
      String name = "seg_" + (segmentCount++) + ".segment";
      segment = new Segment(new File(volumeDir, groupName), name, word);
      // count open segments
      final int maxOpenSegments = 16;
      // Counted before the new segment is added.
      int openCount = 0;
      for (Iterator i = segments.iterator(); i.hasNext();) {
        Segment s = (Segment) i.next();
        if (s.isOpen()) openCount++;
      }
      // Only when more than 136 segments are open; the loop then closes the first 17 open ones in
      // list order.
      if (openCount > 120 + maxOpenSegments) {
        // close enough segments.
        int closeCount = 0;
        for (Iterator i = segments.iterator(); i.hasNext();) {
          Segment s = (Segment) i.next();
          if (s.isOpen()) {
            s.close();
            if (closeCount++ >= maxOpenSegments)
              break;
          }
        }
      }
      segments.add(segment);
    }
    return segment;
  }
}
