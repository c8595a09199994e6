/*
 * Imports a tab-separated text file into a dictionary index, one entry per line. importFile opens
 * an IndexWriter, reads the file as lines in the encoding named by the "Encoding" property, and
 * hands each line to a TabTextLineStep. That step writes the entry and updates articleCount on
 * this object. Afterwards the writer is finished and the volume count, article count and format
 * name are stored. Any Throwable instead closes the writer, is logged and is returned.
 */
package com.cyrezo.fora.dict;

import com.cyrezo.fora.dictionary.IndexWriter;
import com.cyrezo.fora.core.ProgressMonitor;
import com.cyrezo.fora.util.CommonUtils;
import com.cyrezo.fora.disklist.PropertyList;
import com.cyrezo.fora.files.CountingReader;
import com.cyrezo.fora.cache.IoUtils;
import com.cyrezo.fora.files.TrackingInputStream;
import com.cyrezo.fora.format2.TextGroupFormat;

import java.io.BufferedReader;
import java.io.File;

public class TabTextImporter
	implements Importer
{
	private File indexDir;
	ProgressMonitor listener;

	IndexWriter writer;
	int articleCount;

	public TabTextImporter (final File indexDir, final ProgressMonitor listener)
	{
		this.indexDir = indexDir;
		this.listener = listener;
	}

	public Throwable importFile (final File file, final PropertyList info)
	{
		try
		{
			articleCount = 0;

			writer = new IndexWriter (indexDir, "dict.index", "dict.data", false, false, 1000 * 1024 * 1024l, 1);
			writer.openStreams ();

			final TrackingInputStream input = new TrackingInputStream (file);
			final long fileLength = file.length ();

			// With no Encoding property, null is passed as the encoding.
			final BufferedReader reader = CountingReader.openBufferedReader (input, info.lookupString ("Encoding", null));
			try
			{
				String line;
				while ((line = reader.readLine ()) != null)
				{
					new TabTextLineStep (this, input, fileLength).invoke (line);
				}
			}
			finally
			{
				// Closing in finally releases the file even if a line step throws.
				IoUtils.closeQuietly (reader);
			}

			writer.finish (listener);

			info.storeString ("VolumeCount", String.valueOf (writer.getVolumeIndex ()));
			info.storeString ("ArticleCount", String.valueOf (articleCount));
			info.storeString ("ContentFormat", new TextGroupFormat ().getName ());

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
