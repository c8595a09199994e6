/*
 * Imports an XDXF dictionary file into a dictionary index. importFile creates the writer and pull
 * parser together with the mutable parse state: a tag-state counter, flags, and buffers for the
 * name, article and keys. It then runs one XdxfReadStep per parser event, each advancing the
 * parser and updating that state, until the stored tag state is END_DOCUMENT. articleCount lives
 * on this object and is updated by the steps. On success the writer is finished and the counts and
 * format name are stored; failures close the writer, are logged and are returned.
 */
package com.cyrezo.fora.dict;

import com.cyrezo.fora.dictionary.IndexWriter;
import com.cyrezo.fora.core.ProgressMonitor;
import com.cyrezo.fora.util.CommonUtils;
import com.cyrezo.fora.disklist.PropertyList;
import com.cyrezo.fora.cache.IoUtils;
import com.cyrezo.fora.files.TrackingInputStream;
import com.cyrezo.fora.format2.XdxfGroupConverter;
import org.kxml2.io.KXmlParser;
import com.cyrezo.fora.util.Codecs;
import com.cyrezo.fora.util.SyncCounter;
import com.cyrezo.fora.util.SyncFlag;

import java.io.Closeable;
import java.io.File;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;

public class XdxfImporter
	implements Importer
{
	private File indexDir;
	ProgressMonitor listener;

	IndexWriter writer;
	int articleCount;

	public XdxfImporter (final File indexDir, final ProgressMonitor listener)
	{
		this.indexDir = indexDir;
		this.listener = listener;
	}

	public Throwable importFile (final File file, final PropertyList info)
	{
		try
		{
			articleCount = 0;
			writer = new IndexWriter (indexDir, "dict.index", "dict.data", false, false, 1000 * 1024 * 1024L, 1);
			writer.openStreams ();

			final TrackingInputStream input = new TrackingInputStream (file);
			final long fileLength = file.length ();
			try
			{
				final XmlPullParser parser = new KXmlParser ();
				parser.setInput (input, Codecs.CHARSET_NAME);

				// -1 is no XmlPullParser event type, so the state starts unset until the first
				// step stores the parser's next event.
				final SyncCounter tagState = new SyncCounter (-1);

				final StringBuilder nameBuffer = new StringBuilder ();
				final SyncFlag inName = new SyncFlag (false);

				final StringBuilder articleBuffer = new StringBuilder ();
				final StringBuilder keyBuffer = new StringBuilder ();
				final StringBuilder altKeyBuffer = new StringBuilder ();
				final SyncFlag inKey = new SyncFlag (false);
				final SyncFlag inOpt = new SyncFlag (false);

				// Keys of the current article, collected from its k elements.
				final ArrayList keys = new ArrayList (0x10);

				// Starts empty so the steps can put full_title text before it and description text
				// after it.
				info.storeString ("Description", "");

				do
				{
					new XdxfReadStep (this, tagState, parser, info, inName, nameBuffer,
						articleBuffer, keys, inKey, keyBuffer, altKeyBuffer,
						inOpt, input, fileLength).invoke ();

				}
				while (tagState.get () != XmlPullParser.END_DOCUMENT);
			}
			finally
			{
				IoUtils.closeQuietly ((Closeable) input);
			}

			writer.finish (listener);

			info.storeString ("VolumeCount", String.valueOf (writer.getVolumeIndex ()));
			info.storeString ("ArticleCount", String.valueOf (articleCount));
			info.storeString ("ContentFormat", new XdxfGroupConverter ().getName ());

			return null;
		}
		catch (final Throwable ex)
		{
			if (writer != null) writer.close ();
			CommonUtils.logException (ex);
			return ex;
		}
	}
}
