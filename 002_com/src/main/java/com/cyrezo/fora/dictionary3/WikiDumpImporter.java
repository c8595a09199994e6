/*
 * Imports a MediaWiki XML dump into a new index. It feeds the file, wrapped by ArchiveFormats, to
 * a KXmlParser and runs WikiDumpHandler once per parser event until END_DOCUMENT. The handler
 * reads and updates the state, the builders, the in-element flags, writer and count held here.
 * Afterwards volume and article counts and the MediaWiki format name go to the properties, and
 * errors are logged and returned.
 */
package com.cyrezo.fora.dictionary3;

import com.cyrezo.fora.core.ProgressMonitor;
import com.cyrezo.fora.dictionary.IndexWriter;
import com.cyrezo.fora.format.MediaWikiGroupRenderer;
import com.cyrezo.fora.util.CommonUtils;
import com.cyrezo.fora.archive.ArchiveFormats;
import com.cyrezo.fora.disklist.PropertyList;
import com.cyrezo.fora.cache.IoUtils;
import com.cyrezo.fora.cache.LimitedInputStream;
import com.cyrezo.fora.core.util.StringUtils;

import java.io.File;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.kxml2.io.KXmlParser;
import org.xmlpull.v1.XmlPullParser;

public class WikiDumpImporter implements DictionaryImporter {
	/**
	 * Anchored, case-insensitive and DOTALL, so it matches only text that starts with <html> and
	 * ends with </html>, newlines inside included.
	 */
	public final static Pattern htmlPattern = Pattern.compile("^<html>(.*?)</html>$",
			Pattern.CASE_INSENSITIVE | Pattern.DOTALL | Pattern.UNICODE_CASE);

	private final File dictDir;
	final ProgressMonitor core;

	IndexWriter writer;
	int count;
	/**
	 * The current parser event type, written by the handler after each step and tested by the loop
	 * below.
	 */
	int state;
	StringBuilder titleBuilder;
	StringBuilder textBuilder;
	boolean inTitle = false;
	boolean inText = false;

	public WikiDumpImporter(final File dictDir, final ProgressMonitor core) {
		this.dictDir = dictDir;
		this.core = core;
	}

	public Throwable load(final File inputFile, final PropertyList props) {
		try {
			this.count = 0;

			this.writer = new IndexWriter(this.dictDir, "dict.index", "dict.data", false, false, 1048576000L, 1);
			this.writer.openStreams();

			final LimitedInputStream inputStream = new LimitedInputStream(inputFile);
			// Progress is measured as bytes read from the LimitedInputStream under the wrapper,
			// against the file's length on disk.
			final long loadTotal = inputFile.length();

			this.titleBuilder = new StringBuilder();
			this.textBuilder = new StringBuilder();

			final KXmlParser parser = new KXmlParser();
			try {
				parser.setInput(ArchiveFormats.wrapStream(inputStream, inputFile), StringUtils.CHARSET);
				this.state = parser.getEventType();
				while (this.state != XmlPullParser.END_DOCUMENT) {
					final WikiDumpHandler handler = new WikiDumpHandler(this, parser, inputStream, loadTotal);
					handler.execute();
				}
			} finally {
				IoUtils.closeQuietly(inputStream);
			}

			this.writer.finish(this.core);

			props.putString("VolumeCount", String.valueOf(this.writer.getVolumeIndex()));
			props.putString("ArticleCount", String.valueOf(this.count));
			props.putString("ContentFormat", new MediaWikiGroupRenderer().getName());
		} catch (final Throwable ex) {
			if (this.writer != null) {
				this.writer.close();
			}
			CommonUtils.logException(ex);
			return ex;
		}
		return null;
	}

	/**
	 * Returns the content between the outer html tags, or null when the text is not wrapped in them.
	 */
	public static String extractHtml(String wikiText) {
		// matches() has to cover the whole string, so "<HTML>a", newline, "b</html>" yields "a",
		// newline, "b", while "x<html>a</html>" yields null.
		Matcher m = htmlPattern.matcher(wikiText);
		if (m.matches()) {
			return m.group(1);
		}
		return null;
	}
}
