package com.cyrezo.fora.dictionary3;

import com.cyrezo.fora.core.ProgressMonitor;
import com.cyrezo.fora.dictionary.IndexWriter;
import com.cyrezo.fora.format.XdxfGroupFormat;
import com.cyrezo.fora.util.CommonUtils;
import com.cyrezo.fora.disklist.PropertyBag;
import com.cyrezo.fora.cache.IoUtils;
import com.cyrezo.fora.cache.LimitedInputStream;
import com.cyrezo.fora.core.util.FlagHolder;
import com.cyrezo.fora.core.util.MutableLong;
import com.cyrezo.fora.core.util.StringUtils;
import com.cyrezo.fora.util.language.Language;

import java.io.File;
import java.io.RandomAccessFile;

import org.c.a.a_2;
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

	public Throwable load(final File inputFile, final PropertyBag props) {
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

				final FlagHolder done = new FlagHolder();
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
			final a_2 parser = new a_2();
			try {
				String data = "";

				parser.a(new LimitedInputStream(inputFile), StringUtils.CHARSET);
				for (int eventType = parser.h(); eventType != XmlPullParser.END_DOCUMENT; eventType = parser.a()) {
					final String tagName = parser.f();
					if (eventType == XmlPullParser.START_TAG) {
						if ("xdxf".equalsIgnoreCase(tagName)) {
							String sourceLanguage = parser.a((String) null, "lang_from");
							String targetLanguage = parser.a((String) null, "lang_to");

							props.setProperty("SourceLanguage", Language.find(sourceLanguage != null ? sourceLanguage : "eng").code);
							props.setProperty("TargetLanguage", Language.find(targetLanguage != null ? targetLanguage : "eng").code);
						}
						if ("full_name".equals(tagName)) {
							data = "";
						}
						if ("description".equals(tagName)) {
							data = "";
						}
					} else if (eventType == XmlPullParser.END_TAG) {
						if ("full_name".equals(tagName)) {
							props.setProperty("Name", data);
						}
						if ("description".equals(tagName)) {
							props.setProperty("Description", data);
							// Nothing else of interest.
							break;
						}
					} else if (eventType == XmlPullParser.TEXT) {
						data += parser.e();
					}
				}
			} finally {
				IoUtils.closeQuietly(parser);
			}

			this.writer.finish(this.core);

			props.setProperty("VolumeCount", String.valueOf(this.writer.getVolumeIndex()));
			props.setProperty("ArticleCount", String.valueOf(this.count));
			props.setProperty("ContentFormat", new XdxfGroupFormat().getName());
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
