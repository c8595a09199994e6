/*
 * Advances the MediaWiki dump parse by one XML event per execution. Its place is kept in the
 * owner's state field: it acts on the current event, then stores parser.next() there, so the
 * importer only loops until END_DOCUMENT. Text inside title and text elements collects in the
 * owner's builders, and each closing page tag writes one entry from them.
 */
package com.cyrezo.fora.dictionary3;

import com.cyrezo.fora.dictionary.StoredEntry;
import com.cyrezo.fora.util.CommonUtils;
import com.cyrezo.fora.cache.LimitedInputStream;
import com.cyrezo.fora.core.util.StringUtils;
import com.cyrezo.fora.util.core.task.NullResultTask;

import java.io.IOException;

import org.kxml2.io.KXmlParser;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

class WikiDumpHandler extends NullResultTask {
	final WikiDumpImporter owner;
	final KXmlParser parser;
	final LimitedInputStream input;
	final long length;

	WikiDumpHandler(final WikiDumpImporter owner, final KXmlParser parser, final LimitedInputStream input,
			final long length) {
		this.owner = owner;
		this.parser = parser;
		this.input = input;
		this.length = length;
	}

	@Override
	public void prepare() throws IOException, XmlPullParserException {
		if (this.owner.state == XmlPullParser.START_DOCUMENT) {
			// Skip the document start.
		} else if (this.owner.state == XmlPullParser.START_TAG) {
			final String tagName = this.parser.getName();
			if ("title".equalsIgnoreCase(tagName)) {
				// A new builder at each opening tag starts that field empty.
				this.owner.inTitle = true;
				this.owner.titleBuilder = new StringBuilder();
			}
			if ("text".equalsIgnoreCase(tagName)) {
				this.owner.inText = true;
				this.owner.textBuilder = new StringBuilder();
			}
		} else if (this.owner.state == XmlPullParser.END_TAG) {
			final String tagName = this.parser.getName();
			if ("title".equalsIgnoreCase(tagName)) {
				this.owner.inTitle = false;
			}
			if ("text".equalsIgnoreCase(tagName)) {
				this.owner.inText = false;
			}
			if ("page".equalsIgnoreCase(tagName)) {
				try {
					final String pageTitle = this.owner.titleBuilder.toString();
					final String pageText = this.owner.textBuilder.toString();

					// The stored text is the title, a CRLF, then the page body, keyed by the
					// lower-cased title.
					final String page = pageTitle + "\r\n" + pageText;

					if (page != null) {
						this.owner.writer.addText(StringUtils.toLower(pageTitle), StoredEntry.serialize(pageTitle, page));

						// Because of the post-increment, progress and abort checks run on the 1st,
						// 1001st and later pages.
						if ((this.owner.count++ % 1000) == 0) {
							this.owner.core.onProgress(this.input.getBytesRead(), this.length);
							this.owner.core.checkAborted();
						}
					}
				} catch (final Exception ex) {
					CommonUtils.logException(ex);
					throw ex;
				}
			}
		} else if (this.owner.state == XmlPullParser.TEXT) {
			// An element's text can arrive as several TEXT events, so each piece is appended
			// rather than set.
			final String text = this.parser.getText();
			if (this.owner.inTitle) {
				this.owner.titleBuilder.append(text);
			}
			if (this.owner.inText) {
				this.owner.textBuilder.append(text);
			}
		}

		// The parser is advanced even for ignored events, so every execution moves forward.
		this.owner.state = this.parser.next();
	}
}
