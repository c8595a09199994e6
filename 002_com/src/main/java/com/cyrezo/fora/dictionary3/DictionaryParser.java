package com.cyrezo.fora.dictionary3;

import com.cyrezo.fora.cache.BomSkippingReader;
import com.cyrezo.fora.cache.FileUtils;
import com.cyrezo.fora.cache.IoUtils;
import com.cyrezo.fora.cache.LimitedInputStream;
import com.cyrezo.fora.archive.ArchiveFormats;
import com.cyrezo.fora.core.ProgressMonitor;
import com.cyrezo.fora.core.util.StringUtils;
import com.cyrezo.fora.dictionary.IndexWriter;
import com.cyrezo.fora.dictionary.StoredEntry;
import com.cyrezo.fora.disklist.PropertyList;
import com.cyrezo.fora.format.DslGroupRenderer;
import com.cyrezo.fora.util.CommonUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Locale;
import java.util.regex.Pattern;

/** Imports dictionaries in DSL format. */
public class DictionaryParser implements DictionaryImporter {

  /** Known charsets: display name, charset name */
  public static final StringPair[] CHARSETS = {
    new StringPair("Unicode", "UTF-16"),
    new StringPair("Latin", "windows-1252"),
    new StringPair("Cyrillic", "windows-1251"),
    new StringPair("Eastern European", "windows-1250"),
    new StringPair("ASCII", "US-ASCII"),
    new StringPair("UTF-8", "UTF-8"),
    new StringPair("UTF-16", "UTF-16"),
    new StringPair("UTF-16 Big Endian", "UTF-16BE"),
    new StringPair("UTF-16 Little Endian", "UTF-16LE"),
    new StringPair("UTF-32", "UTF-32"),
    new StringPair("UTF-32 Big Endian", "UTF-32BE"),
    new StringPair("UTF-32 Little Endian", "UTF-32LE"),
  };

  /** Stylizing tags to remove. [pattern, replacement] */
  private static final String[][] TAG_PATTERNS = {
    {"\\{(.*?)\\}", ""},                  // {...}         remove
    {"\\\\\\((.*?)\\\\\\)[ ]*", ""},      // \(\)          remove
    {"\\['\\](.*?)\\[/'\\]", "$1"},       // ['][/']       keep text
  };

  /** Stylizing tags to remove from index entries. [pattern, replacement] */
  private static final String[][] CLEANUP_PATTERNS = {
    {"\\{(.*?)\\}", ""},      // {...}         remove
  };

  /** Compiled pattern matchers for stylizing tags. */
  private static Pattern[] tagMatchers = new Pattern[TAG_PATTERNS.length];

  /** Compiled pattern matchers for stylizing tags in index entries. */
  private static Pattern[] cleanupMatchers;

  /** Compiled pattern matchers for parentheses. */
  private static Pattern parenMatcher;

  static {
    // compile tag matchers
    for (int i = 0; i < TAG_PATTERNS.length; i++) {
      String[] pair = TAG_PATTERNS[i];
      // DOTALL lets a tag span the line breaks of a merged definition, and the non-greedy groups
      // stop at the first closing mark.
      tagMatchers[i] = Pattern.compile(pair[0], Pattern.CASE_INSENSITIVE | Pattern.DOTALL | Pattern.UNICODE_CASE);
    }

    cleanupMatchers = new Pattern[CLEANUP_PATTERNS.length];
    for (int i = 0; i < CLEANUP_PATTERNS.length; i++) {
      String[] pair = CLEANUP_PATTERNS[i];
      cleanupMatchers[i] = Pattern.compile(pair[0], Pattern.CASE_INSENSITIVE | Pattern.DOTALL | Pattern.UNICODE_CASE);
    }

    // Matches a parenthesized part plus any spaces after it. Group 2 keeps those spaces when the
    // contents are retained.
    parenMatcher = Pattern.compile("\\((.*?)\\)([ ]*)", Pattern.CASE_INSENSITIVE | Pattern.DOTALL | Pattern.UNICODE_CASE);
  }

  /** dictionary file */
  private final File dictFile;

  /** progress reporter, cancellation source */
  final ProgressMonitor progress;

  /** dictionary database */
  private IndexWriter indexStore;

  /** ArticleCount property value */
  private int articleCount;

  /** Number of dictionary header lines */
  int headerLines;

  /** pending terms to merge */
  ArrayList lines;

  /** pending definition for all pending terms */
  StringBuilder buffer;

  /** Double-buffered update runnable for the progressRunnable. */
  Runnable progressRunnable = null;

  /** dictionary property values from the file */
  String name;
  String description;
  Locale sourceLocale;
  Locale targetLocale;

  /**
   * Creates a new dictionary importer.
   *
   * @param dictFile dictionary database file.
   * @param progress progress updates, task cancellation.
   */
  public DictionaryParser(File dictFile, ProgressMonitor progress) {
    this.dictFile = dictFile;
    this.progress = progress;
  }

  public Throwable load(File indexFile, PropertyList header) {
    Throwable error = null;

    try {
      // initialize property values
      this.name = header.getString("Name", null);
      this.description = header.getString("Description", null);
      // Locale rejects a null language, so if getProperty returns its null default for a missing
      // property this line throws.
      this.sourceLocale = new Locale(header.getString("SourceLanguage", null));
      this.targetLocale = new Locale(header.getString("TargetLanguage", null));
      this.articleCount = 0;
      this.indexStore = new IndexWriter(dictFile, "dict.index", "dict.data", false, false, 1048576000, 1);

      indexStore.openStreams();

      // set name from the file name
      this.name = FileUtils.stripExtension(indexFile.getName());

      // strip extra gzip extension
      if (FileUtils.hasExtension((Object) indexFile, new String[]{".dz", ".gz"})) {
        // words.dsl.dz becomes words.dsl after the first strip and words after the second.
        this.name = FileUtils.stripExtension(this.name);
      }

      // open the input file, read the header
      String encoding = header.getString("Encoding", null);
      // Starts at -1 because HeaderReader also counts the first non-header line before it stops.
      this.headerLines = -1;

      new HeaderReader(this, indexFile, encoding).execute();

      // create reader for page text
      this.lines = new ArrayList();
      this.buffer = new StringBuilder();

      // get index file size
      long indexLength = indexFile.length();

      // read definition lines
      LimitedInputStream reader = new LimitedInputStream(new FileInputStream(indexFile));

      // Counts bytes of the file on disk, so the progress total is the on-disk length even when
      // the content is compressed.
      progressRunnable = new ProgressReporter(this, reader, indexLength);

      BufferedReader pageReader = BomSkippingReader.openBufferedReader(
          ArchiveFormats.wrapStream(reader, indexFile), encoding);

      try {
        // move pointer past the header section
        for (int i = 0; i < headerLines; i++) {
          pageReader.readLine();

          progressRunnable.run();
        }

        // read entire file
        String line = null;

        while ((line = pageReader.readLine()) != null) {
          new LineHandler(this).execute(line);
        }

        // store any unconsumed lines
        flushPending();
      } finally {
        IoUtils.closeQuietly(pageReader);
      }

      // read description, if available
      ArrayList files = new ArrayList(4);

      // For words.dsl.dz the candidates are words.dsl.ann, words.dsl.ann.dz, words.ann and
      // words.ann.dz.
      files.add(new File(indexFile.getParent(),
          FileUtils.stripExtension(indexFile.getName()) + ".ann"));
      files.add(new File(indexFile.getParent(),
          FileUtils.stripExtension(indexFile.getName()) + ".ann.dz"));
      files.add(new File(indexFile.getParent(),
          FileUtils.stripExtension(FileUtils.stripExtension(indexFile.getName())) + ".ann"));
      files.add(new File(indexFile.getParent(),
          FileUtils.stripExtension(FileUtils.stripExtension(indexFile.getName())) + ".ann.dz"));

      new DescriptionTask(this, files).execute();

      // finish creating index
      indexStore.finish(progress);

      // store headers
      header.putString("Name", this.name);
      header.putString("Description", this.description);

      header.putString("SourceLanguage", this.sourceLocale.getLanguage());
      header.putString("TargetLanguage", this.targetLocale.getLanguage());

      header.putString("VolumeCount", String.valueOf(indexStore.getVolumeIndex()));
      header.putString("ArticleCount", String.valueOf(this.articleCount));
      header.putString("ContentFormat", new DslGroupRenderer().getName());
    } catch (Throwable e) {
      // Failure is returned, not thrown. The partly written store is closed and the header
      // properties are left as they were.
      error = e;

      if (indexStore != null) {
        indexStore.close();
      }

      CommonUtils.logException(e);
    }

    return error;
  }

  /** Commits the pending line list. */
  final void flushPending() throws IOException {
    // Returning early keeps both lists. Consecutive headwords with no body between them stay
    // pending and share the next body, and a body seen before any headword joins the first
    // headword's definition.
    if (lines.size() == 0 || buffer.length() == 0) {
      return;
    }

    // create term definition data
    StringBuilder dataBuffer = new StringBuilder();

    for (Iterator i = lines.iterator(); i.hasNext();) {
      String value = (String) i.next();

      for (int j = 0; j < CLEANUP_PATTERNS.length; j++) {
        value = cleanupMatchers[j].matcher(value).replaceAll(CLEANUP_PATTERNS[j][1]);
      }

      // The stored data lists every pending headword, cleaned of {...} tags, above the shared
      // body.
      dataBuffer.append(value).append("\n");
    }

    dataBuffer.append(buffer.toString());

    String data = dataBuffer.toString();

    // create normalized lowercase index records, removing stylizing tags and duplicates
    ArrayList uniqueTerms = new ArrayList(lines.size());

    for (Iterator i = lines.iterator(); i.hasNext();) {
      String term = (String) i.next();

      // index the term with parenthesized parts removed, and with their contents kept
      for (int k = 0; k < 2; k++) {
        // k=0 drops parenthesized parts and k=1 keeps their contents: "run (out)" gives "run" and
        // "run out".
        String key = parenMatcher.matcher(term).replaceAll(k == 0 ? "" : "$1$2");

        // apply tag removals
        for (int j = 0; j < TAG_PATTERNS.length; j++) {
          key = tagMatchers[j].matcher(key).replaceAll(TAG_PATTERNS[j][1]);
        }

        // trim removes spaces left where tags or parentheses were removed.
        key = StringUtils.toLower(key).trim();

        // store unique entries
        if (!uniqueTerms.contains(key)) {
          uniqueTerms.add(key);
        }
      }
    }

    for (Iterator i = uniqueTerms.iterator(); i.hasNext();) {
      String term = (String) i.next();
      indexStore.addText(term, StoredEntry.serialize(term, data));

      // doing it here because of possible duplicates
      articleCount++;
    }

    // reset line storage
    lines.clear();
    buffer = new StringBuilder();
  }

  /** Returns true if a line is indented by whitespace. */
  public static boolean isIndented(String line) {
    return line.startsWith(" ") || line.startsWith("\t");
  }

  /** Removes surrounding quotes. */
  static String stripQuotes(String value) {
    // Trims first, then removes at most one quote at each end: ' "Name" ' gives Name.
    value = value.trim();

    if (value.startsWith("\"")) {
      value = value.substring(1);
    }

    if (value.endsWith("\"")) {
      value = value.substring(0, value.length() - 1);
    }

    return value;
  }
}
