/*
 * Processes one pull-parser event of a MediaWiki dump and then advances the parser, keeping all
 * state on the owning MediaWikiImporter. An opening title or text tag starts a fresh buffer and
 * sets its flag, text events append to whichever buffers are flagged, and closing tags clear the
 * flags. A closing page tag writes the title and text as one entry keyed by the lower-cased title.
 * On every thousandth page it reports progress and checks for abort.
 */
package com.cyrezo.fora.dict;

import com.cyrezo.fora.dictionary.StoredEntry;
import com.cyrezo.fora.util.CommonUtils;
import com.cyrezo.fora.files.TrackingInputStream;
import com.cyrezo.fora.util.Codecs;
import com.cyrezo.fora.util.task.NullResultTask;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

class MediaWikiReadStep
	extends NullResultTask
{
	final XmlPullParser parser;
	final TrackingInputStream input;
	final long fileLength;
	final MediaWikiImporter owner;

	MediaWikiReadStep (final MediaWikiImporter owner, final XmlPullParser parser,
		final TrackingInputStream input, final long fileLength)
	{
		this.owner      = owner;
		this.parser     = parser;
		this.input      = input;
		this.fileLength = fileLength;
	}

	@Override
	public void exec () throws IOException, XmlPullParserException
	{
		// At START_DOCUMENT nothing is handled; only the parser advance at the end runs.
		if (owner.eventType != XmlPullParser.START_DOCUMENT)
		{
			if (owner.eventType == XmlPullParser.START_TAG)
			{
				final String name = parser.getName ();

				if ("title".equalsIgnoreCase (name))
				{
					owner.inTitle = true;
					owner.titleBuffer = new StringBuilder ();
				}

				if ("text".equalsIgnoreCase (name))
				{
					owner.inText = true;
					owner.textBuffer = new StringBuilder ();
				}
			}
			else if (owner.eventType == XmlPullParser.END_TAG)
			{
				final String name = parser.getName ();

				if ("title".equalsIgnoreCase (name))
					owner.inTitle = false;

				if ("text".equalsIgnoreCase (name))
					owner.inText = false;

				if ("page".equalsIgnoreCase (name))
				{
					try
					{
						final String title = owner.titleBuffer.toString ();
						final String text = owner.textBuffer.toString ();
						// Stored content is the title, CRLF, then the raw wiki text; e.g. title
						// "Cat" and text "x" give "Cat\r\nx".
						final String content = title + "\r\n" + text;

						owner.writer.addText (Codecs.toLower (title), StoredEntry.serialize (title, content));

						// The check uses the count before the increment, so progress fires on the
						// 1st, 1001st, 2001st page and so on.
						if (owner.articleCount++ % 1000 == 0)
						{
							owner.listener.onProgress (input.getBytesRead (), fileLength);
							owner.listener.checkAborted ();
						}
					}
					catch (final Exception ex)
					{
						// Logged here and rethrown so the importer's catch also receives the
						// failure.
						CommonUtils.logException (ex);
						throw ex;
					}
				}
			}
			else if (owner.eventType == XmlPullParser.TEXT)
			{
				final String text = parser.getText ();

				if (owner.inTitle)
					owner.titleBuffer.append (text);

				if (owner.inText)
					owner.textBuffer.append (text);
			}
		}

		// Advancing last lets the importer's loop test the new event for END_DOCUMENT before
		// another step runs.
		owner.eventType = parser.next ();
	}
}
