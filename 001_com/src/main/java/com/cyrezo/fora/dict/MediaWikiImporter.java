/*
 * Converts a MediaWiki XML dump into a dictionary index, and refuses to run on non-desktop
 * systems. importFile opens an IndexWriter, decompresses the input through Archives and hands it
 * to a pull parser. Each loop pass runs one MediaWikiReadStep, which reads and writes the shared
 * fields here: eventType, the title and text buffers and flags, and articleCount. The loop ends
 * once a step leaves eventType at END_DOCUMENT. On success the writer is finished and the volume
 * count, article count and format name go into the PropertyList. Any Throwable instead closes the
 * writer, is logged and is returned rather than thrown.
 */
package com.cyrezo.fora.dict;

import com.cyrezo.fora.dictionary.IndexWriter;
import com.cyrezo.fora.archive.Archives;
import com.cyrezo.fora.core.MessageException;
import com.cyrezo.fora.core.ProgressMonitor;
import com.cyrezo.fora.util.CommonUtils;
import com.cyrezo.fora.util.OperatingSystem;
import com.cyrezo.fora.disklist.PropertyList;
import com.cyrezo.fora.cache.IoUtils;
import com.cyrezo.fora.files.TrackingInputStream;
import com.cyrezo.fora.format2.MediaWikiGroupFormat;
import org.kxml2.io.KXmlParser;
import com.cyrezo.fora.MainController;
import com.cyrezo.fora.util.Codecs;

import java.io.BufferedInputStream;
import java.io.File;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.xmlpull.v1.XmlPullParser;

public class MediaWikiImporter
	implements Importer
{
	/**
	 * Matches a string that is wholly one html element, ignoring case; DOTALL lets the captured
	 * body span lines, and the end anchor makes the lazy group run to the final closing tag.
	 */
	public static final Pattern HTML_PATTERN = Pattern.compile ("^<html>(.*?)</html>$", Pattern.CASE_INSENSITIVE | Pattern.DOTALL | Pattern.UNICODE_CASE);

	private final File outputDir;
	final ProgressMonitor listener;

	IndexWriter writer;
	int articleCount;

	/**
	 * Parser state shared with MediaWikiReadStep; each step acts on eventType and then replaces it
	 * with the parser's next event.
	 */
	boolean inTitle = false, inText = false;
	int eventType;
	StringBuilder titleBuffer;
	StringBuilder textBuffer;


	public MediaWikiImporter (final File outputDir, final ProgressMonitor listener)
	{
		this.outputDir = outputDir;
		this.listener  = listener;
	}


	public Throwable importFile (final File file, final PropertyList info)
	{
		try
		{
			if (! OperatingSystem.isDesktop ())
				throw new MessageException (MainController.getInstance ().getString ("option_import_mediawiki_not_available"));

			articleCount = 0;

			// The l suffix makes the size product a long, so it cannot overflow int.
			writer = new IndexWriter (outputDir, "dict.index", "dict.data", false, false, 1000 * 1024 * 1024l, 1);
			writer.openStreams ();

			final TrackingInputStream input = new TrackingInputStream (file);
			final long fileLength = file.length ();

			titleBuffer = new StringBuilder ();
			textBuffer = new StringBuilder ();

			final XmlPullParser parser = new KXmlParser ();

			try
			{
				parser.setInput (new BufferedInputStream (Archives.decompress (input, file)), Codecs.CHARSET_NAME);

				// The first event is START_DOCUMENT, for which a step only advances the parser.
				eventType = parser.getEventType ();
				while (eventType != XmlPullParser.END_DOCUMENT)
				{
					new MediaWikiReadStep (this, parser, input, fileLength).invoke ();
				}
			}
			finally
			{
				// Closing in finally releases the file even when parsing throws; the writer is
				// then closed by the outer catch instead of being finished.
				IoUtils.closeQuietly (input);
			}

			writer.finish (listener);

			info.storeString ("VolumeCount", String.valueOf (writer.getVolumeIndex ()));
			info.storeString ("ArticleCount", String.valueOf (articleCount));
			info.storeString ("ContentFormat", new MediaWikiGroupFormat ().getName ());

			return null;
		}
		catch (final Throwable ex)
		{
			// writer is still null when the failure happens before it is created, as with the
			// desktop check.
			if (writer != null) writer.close ();
			CommonUtils.logException (ex);
			return ex;
		}
	}


	/**
	 * Returns the text between the outer html tags, or null when the whole string is not one html
	 * element; e.g. "<HTML>a</html>" gives "a".
	 */
	public static String extractHtmlBody (final String text)
	{
		final Matcher matcher = HTML_PATTERN.matcher (text);
		return matcher.matches () ? matcher.group (1) : null;
	}
}
