/*
 * Imports a DSL-style text dictionary, possibly gzip-compressed, into an IndexWriter in two passes
 * over the file. HeaderReadTask reads the "#" directives to set the name, the languages and the
 * header line count. A second pass skips those lines and feeds each remaining one to DslLineTask,
 * which gathers headword and indented body lines, and flushEntry writes each finished card.
 * Annotation text is then merged into the description and results are stored in the metadata. The
 * tasks share this object's package-private fields.
 */
package com.cyrezo.fora.dict;

import com.cyrezo.fora.util.CommonUtils;
import com.cyrezo.fora.archive.Archives;
import com.cyrezo.fora.files.CountingReader;
import com.cyrezo.fora.files.FileUtils;
import com.cyrezo.fora.cache.IoUtils;
import com.cyrezo.fora.files.TrackingInputStream;
import com.cyrezo.fora.disklist.PropertyList;
import com.cyrezo.fora.util.Codecs;
import com.cyrezo.fora.core.ProgressMonitor;
import com.cyrezo.fora.dictionary.StoredEntry;
import com.cyrezo.fora.dictionary.IndexWriter;
import com.cyrezo.fora.format2.DslGroupFormat;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Locale;
import java.util.regex.Pattern;

public class DslImporter implements Importer {
  /**
   * Pairs of display label and Java charset name; "Unicode" and "UTF-16" both map to UTF-16.
   */
  public static final LanguageEncoding[] ENCODINGS = new LanguageEncoding[] {
      new LanguageEncoding("Unicode", "UTF-16"),
      new LanguageEncoding("Latin", "windows-1252"),
      new LanguageEncoding("Cyrillic", "windows-1251"),
      new LanguageEncoding("Eastern European", "windows-1250"),
      new LanguageEncoding("ASCII", "US-ASCII"),
      new LanguageEncoding("UTF-8", "UTF-8"),
      new LanguageEncoding("UTF-16", "UTF-16"),
      new LanguageEncoding("UTF-16 Big Endian", "UTF-16BE"),
      new LanguageEncoding("UTF-16 Little Endian", "UTF-16LE"),
      new LanguageEncoding("UTF-32", "UTF-32"),
      new LanguageEncoding("UTF-32 Big Endian", "UTF-32BE"),
      new LanguageEncoding("UTF-32 Little Endian", "UTF-32LE")
  };

  /**
   * Applied to headwords for indexing: drops {...} spans, drops spans between \( and \) along with
   * the spaces after them, and unwraps ['] marks, e.g. "ab[']c[/']d" becomes "abcd". TAG_RULES,
   * applied to the headword copies in the article text, removes only {...} spans.
   */
  private static final String[][] STRIP_RULES = new String[][] {
      { "\\{(.*?)\\}", "" },
      { "\\\\\\((.*?)\\\\\\)[ ]*", "" },
      { "\\['\\](.*?)\\[/'\\]", "$1" }
  };

  private static final String[][] TAG_RULES = new String[][] {
      { "\\{(.*?)\\}", "" }
  };

  private static Pattern[] stripPatterns = new Pattern[STRIP_RULES.length];
  private static Pattern[] tagPatterns;
  private static Pattern parenPattern;

  static {
    for (int i = 0; i < STRIP_RULES.length; i++) {
      String[] rule = STRIP_RULES[i];
      stripPatterns[i] = Pattern.compile(rule[0], Pattern.CASE_INSENSITIVE | Pattern.DOTALL | Pattern.UNICODE_CASE);
    }

    tagPatterns = new Pattern[TAG_RULES.length];

    for (int i = 0; i < TAG_RULES.length; i++) {
      String[] rule = TAG_RULES[i];
      tagPatterns[i] = Pattern.compile(rule[0], Pattern.CASE_INSENSITIVE | Pattern.DOTALL | Pattern.UNICODE_CASE);
    }

    // Matches a parenthesized part and the spaces after it, for the two headword variants built in
    // flushEntry.
    parenPattern = Pattern.compile("\\((.*?)\\)([ ]*)", Pattern.CASE_INSENSITIVE | Pattern.DOTALL | Pattern.UNICODE_CASE);
  }

  /**
   * Passed as the IndexWriter's first argument; the DSL source itself is the root parameter of
   * importDictionary.
   */
  private final File file;
  final ProgressMonitor listener;

  private IndexWriter indexWriter;
  private int articleCount;

  /**
   * Set to -1 before the header pass, which counts one line past the directives, so it ends equal
   * to the number of directive lines.
   */
  int headerLines;

  ArrayList pendingLines;
  StringBuilder pendingBody;

  Runnable progressCallback = null;
  String name, description;
  Locale sourceLocale, targetLocale;

  public DslImporter(File dslFile, ProgressMonitor listener) {
    file = dslFile;
    this.listener = listener;
  }

  /**
   * Name from metadata is replaced by the file name without its extension, and a second extension
   * is dropped for .dz and .gz, e.g. "en-de.dsl.dz" gives "en-de". The header pass may then
   * replace the name and languages again. Returns null on success, or the Throwable after closing
   * the writer.
   */
  public Throwable importDictionary(File root, PropertyList metadata) {
    try {
      name = metadata.lookupString("Name", null);
      description = metadata.lookupString("Description", null);
      sourceLocale = new Locale(metadata.lookupString("SourceLanguage", null));
      targetLocale = new Locale(metadata.lookupString("TargetLanguage", null));

      articleCount = 0;

      indexWriter = new IndexWriter(file, "dict.index", "dict.data", false, false, 1048576000L, 1);
      indexWriter.openStreams();

      name = FileUtils.stripExtension(root.getName());
      if (FileUtils.endsWithAny((Object) root, new String[] { ".dz", ".gz" })) name = FileUtils.stripExtension(name);

      String encoding = metadata.lookupString("Encoding", null);

      headerLines = -1;

      new HeaderReadTask(this, root, encoding).invoke();

      pendingLines = new ArrayList();
      pendingBody = new StringBuilder();

      long fileSize = root.length();

      TrackingInputStream tracker = new TrackingInputStream(root);

      // Counts bytes of the raw file before decompression, matching fileSize taken from the same
      // file.
      progressCallback = new ProgressTicker(this, tracker, fileSize);

      InputStream decompressor = Archives.decompress(tracker, root);
      BufferedReader reader = CountingReader.openBufferedReader(decompressor, encoding);

      try {
        for (int i0 = 0; i0 < headerLines; i0++) {
          reader.readLine();
          progressCallback.run();
        }

        String line;

        while ((line = reader.readLine()) != null) new DslLineTask(this).invoke(line);

        // Writes the last card, which no following headword line would flush.
        flushEntry();
      } finally {
        IoUtils.closeQuietly(reader);
      }

      // Candidates with one and with two extensions stripped, e.g. for "en-de.dsl.dz":
      // en-de.dsl.ann, en-de.dsl.ann.dz, en-de.ann, en-de.ann.dz.
      ArrayList annotationFiles = new ArrayList(4);
      annotationFiles.add(new File(root.getParent(), FileUtils.stripExtension(root.getName()) + ".ann"));
      annotationFiles.add(new File(root.getParent(), FileUtils.stripExtension(root.getName()) + ".ann.dz"));
      annotationFiles.add(new File(root.getParent(), FileUtils.stripExtension(FileUtils.stripExtension(root.getName())) + ".ann"));
      annotationFiles.add(new File(root.getParent(), FileUtils.stripExtension(FileUtils.stripExtension(root.getName())) + ".ann.dz"));

      new AnnotationReadTask(this, annotationFiles).invoke();

      indexWriter.finish(listener);

      metadata.storeString("Name", name);
      metadata.storeString("Description", description);
      metadata.storeString("SourceLanguage", sourceLocale.getLanguage());
      metadata.storeString("TargetLanguage", targetLocale.getLanguage());
      metadata.storeString("VolumeCount", String.valueOf(indexWriter.getVolumeIndex()));
      metadata.storeString("ArticleCount", String.valueOf(articleCount));
      metadata.storeString("ContentFormat", new DslGroupFormat().getName());

      return null;
    } catch (Throwable err) {
      if (indexWriter != null) indexWriter.close();

      CommonUtils.logException(err);
      return err;
    }
  }

  /**
   * Does nothing until there is both a headword and a body, so consecutive headword lines pile up
   * and share the next body. Each distinct lowercased headword variant is indexed with the same
   * article text. articleCount grows once per index entry, not once per card.
   */
  final void flushEntry() throws IOException {
    if (pendingLines.size() == 0 || pendingBody.length() == 0) return;

    StringBuilder buf = new StringBuilder();

    for (Object o : pendingLines) {
      String s = (String) o;

      for (int i = 0; i < TAG_RULES.length; i++)
        s = tagPatterns[i].matcher(s).replaceAll(TAG_RULES[i][1]);

      buf.append(s).append("\n");
    }

    String content = buf + pendingBody.toString();

    ArrayList<String> headerNames = new ArrayList<String>(pendingLines.size());

    for (Object o : pendingLines) {
      String string = (String) o;

      // Pass 0 drops parenthesized parts and pass 1 keeps their text without the brackets, e.g.
      // "colo(u)r" gives "color" and "colour"; identical results are kept once.
      for (int i0 = 0; i0 < 2; i0++) {
        String s = string;
        s = parenPattern.matcher(s).replaceAll((i0 == 0) ? "" : "$1$2");

        for (int i = 0; i < STRIP_RULES.length; i++)
          s = stripPatterns[i].matcher(s).replaceAll(STRIP_RULES[i][1]);

        s = Codecs.toLower(s).trim();

        if (!headerNames.contains(s)) headerNames.add(s);
      }
    }

    for (String name : headerNames) {
      indexWriter.addText(name, StoredEntry.serialize(name, content));
      articleCount++;
    }

    pendingLines.clear();
    pendingBody = new StringBuilder();
  }

  public static boolean isIndented(String s) {
    return s.startsWith(" ") || s.startsWith("\t");
  }

  /**
   * Trims, then removes at most one quote at each end, e.g. ' "English" ' gives English.
   */
  static String stripQuotes(String v) {
    String s = v.trim();

    if (s.startsWith("\"")) s = s.substring(1);
    if (s.endsWith("\"")) s = s.substring(0, s.length() - 1);

    return s;
  }
}
