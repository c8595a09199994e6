/*
 * Imports an XDXF dictionary in two passes over the same file. First a RandomAccessFile scan runs
 * XdxfArticleTask repeatedly, sharing an offset and a stop flag, and writes every article into the
 * IndexWriter. Then a KXmlParser pass reads the source and target languages, name and description
 * into the properties, stopping at the end of the description. Finally the index is finished and
 * the counts and XDXF format name are stored; any error closes the writer, is logged and is
 * returned.
 */
package com.cyrezo.fora.dictionary3;

import com.cyrezo.fora.core.ProgressMonitor;
import com.cyrezo.fora.dictionary.IndexWriter;
import com.cyrezo.fora.format.XdxfGroupFormat;
import com.cyrezo.fora.util.CommonUtils;
import com.cyrezo.fora.disklist.PropertyList;
import com.cyrezo.fora.cache.IoUtils;
import com.cyrezo.fora.cache.LimitedInputStream;
import com.cyrezo.fora.core.util.FlagHolder;
import com.cyrezo.fora.core.util.MutableLong;
import com.cyrezo.fora.core.util.StringUtils;
import com.cyrezo.fora.util.language.Language;

import java.io.File;
import java.io.RandomAccessFile;

import org.kxml2.io.KXmlParser;
import org.xmlpull.v1.XmlPullParser;

public class XdxfImporter implements DictionaryImporter {
	private File dir;
	ProgressMonitor core;
	IndexWriter writer;
	int count;

	public XdxfImporter(final File dir, final ProgressMonitor core) {
		this.dir = dir;
		this.core = core;
	}

	public Throwable load(final File inputFile, final PropertyList props) {
		try {
			this.count = 0;

			this.writer = new IndexWriter(this.dir, "dict.index", "dict.data", false, false, 1048576000L, 1);
			this.writer.openStreams();

			// Scan the file for articles.
			RandomAccessFile raf = new RandomAccessFile(inputFile, "r");
			try {
				final long fileLength = inputFile.length();
				final char[] startMarker = "ar".toCharArray();
				final char[] endMarker = "k".toCharArray();

				// Set by a task when no further article start is found, which ends the loop.
				final FlagHolder done = new FlagHolder();
				// Shared across tasks and starting at zero; each task reads from this offset and
				// moves it past the article it stored.
				final MutableLong fileOffset = new MutableLong();
				while (true) {
					XdxfArticleTask task = new XdxfArticleTask(this, raf, fileLength, fileOffset, startMarker, endMarker, done);
					task.execute();
					if (done.getFlag()) {
						break;
					}
				}
			} finally {
				IoUtils.closeQuietly(raf);
			}

			// Read the dictionary name, description and languages.
			final KXmlParser parser = new KXmlParser();
			final LimitedInputStream input = new LimitedInputStream(inputFile);
			try {
				// Collects the text since the last full_name or description start tag. Every TEXT
				// event appends, so only those resets confine it to one element.
				String data = "";

				parser.setInput(input, StringUtils.CHARSET);
				for (int eventType = parser.getEventType(); eventType != XmlPullParser.END_DOCUMENT; eventType = parser.next()) {
					final String tagName = parser.getName();
					if (eventType == XmlPullParser.START_TAG) {
						if ("xdxf".equalsIgnoreCase(tagName)) {
							String sourceLanguage = parser.getAttributeValue((String) null, "lang_from");
							String targetLanguage = parser.getAttributeValue((String) null, "lang_to");

							// A missing lang_from or lang_to falls back to eng before the Language
							// lookup.
							props.putString("SourceLanguage", Language.find(sourceLanguage != null ? sourceLanguage : "eng").code);
							props.putString("TargetLanguage", Language.find(targetLanguage != null ? targetLanguage : "eng").code);
						}
						if ("full_name".equals(tagName)) {
							data = "";
						}
						if ("description".equals(tagName)) {
							data = "";
						}
					} else if (eventType == XmlPullParser.END_TAG) {
						if ("full_name".equals(tagName)) {
							props.putString("Name", data);
						}
						// Breaking here skips the rest of the file, articles included, because the
						// first pass already stored them.
						if ("description".equals(tagName)) {
							props.putString("Description", data);
							// Nothing else of interest.
							break;
						}
					} else if (eventType == XmlPullParser.TEXT) {
						data += parser.getText();
					}
				}
			} finally {
				IoUtils.closeQuietly(input);
			}

			this.writer.finish(this.core);

			props.putString("VolumeCount", String.valueOf(this.writer.getVolumeIndex()));
			props.putString("ArticleCount", String.valueOf(this.count));
			props.putString("ContentFormat", new XdxfGroupFormat().getName());
		} catch (final Throwable ex) {
			if (this.writer != null) {
				this.writer.close();
			}
			CommonUtils.logException(ex);
			return ex;
		}
		return null;
	}
}
