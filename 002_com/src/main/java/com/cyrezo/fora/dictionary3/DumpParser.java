package com.cyrezo.fora.dictionary3;

import com.cyrezo.fora.cache.LimitedInputStream;
import com.cyrezo.fora.core.InterruptedException;
import com.cyrezo.fora.core.ProgressMonitor;
import com.cyrezo.fora.core.ThrowableWrapper;

import info.bliki.wiki.dump.IArticleFilter;
import info.bliki.wiki.dump.WikiXMLParser;

import org.xml.sax.SAXException;

/**
 * Wrapping WikiXMLParser to intercept parsing progress information.
 */
public class DumpParser extends WikiXMLParser {

  /** Input stream used to read the dump. */
  private LimitedInputStream source = null;

  /** Total length of the source, for progress reporting. */
  private long articleLimit = 0;

  /** Progress reporter implementation. */
  private ProgressMonitor progress = null;

  /** Number of elements encountered so far. */
  private int elementCount = 0;

  /**
   * Standard constructor.
   *
   * @param source input source.
   * @param articleLimit source length.
   * @param filter filter for the xml parser.
   * @param progress progress reporter, cancellation source.
   */
  public DumpParser(LimitedInputStream source, long articleLimit, IArticleFilter filter,
      ProgressMonitor progress) throws SAXException {
    super(source, filter);

    this.source = source;
    this.articleLimit = articleLimit;
    this.progress = progress;
    this.elementCount = 0;
  }

  @Override
  public void endElement(String uri, String localName, String name) throws SAXException {
    // forward to the default handler
    super.endElement(uri, localName, name);

    // check abortion status
    if (progress != null && progress.isAborted()) {
      // ThrowableWrapper carries the abort out of the SAX callback to whoever runs the parser.
      throw new ThrowableWrapper(new InterruptedException());
    }

    // check progress update
    if ((elementCount++ % 100) == 0) {
      // Reports bytes consumed from the source against the given total, e.g. 5000 of 20000.
      progress.onProgress(source.getBytesRead(), articleLimit);
    }
  }
}
