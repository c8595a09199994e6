/*
 * Turns one tab-separated line into an entry. Text before the first tab is the key, and the rest
 * is the article with later tabs shown as ", "; e.g. "cat\tchat\tgato" stores "chat, gato" under
 * "cat". Empty lines and lines without a tab are skipped.
 */
package com.cyrezo.fora.dict;

import com.cyrezo.fora.dictionary.StoredEntry;
import com.cyrezo.fora.files.TrackingInputStream;
import com.cyrezo.fora.util.Codecs;
import com.cyrezo.fora.util.task.NullResultTask;

import java.io.IOException;

class TabTextLineStep
	extends NullResultTask
{
	final TrackingInputStream input;
	final long fileLength;
	final TabTextImporter owner;

	TabTextLineStep (final TabTextImporter owner, final TrackingInputStream input, final long fileLength)
	{
		this.owner      = owner;
		this.input      = input;
		this.fileLength = fileLength;

	}

	@Override
	public void exec () throws IOException
	{
		final String line = (String) getArgs (0);

		if (line.length () != 0)
		{
			final int tabIndex = line.indexOf ("\t");
			if (tabIndex != -1)
			{
				final String key = line.substring (0, tabIndex);
				owner.writer.addText (Codecs.toLower (key), StoredEntry.serialize (key, line.substring (tabIndex + 1).replaceAll ("\t", ", ")));

				owner.articleCount++;
			}
		}

		// Runs after every line, so skipped lines also report progress while the count sits on a
		// multiple of 1000, including 0.
		if (owner.articleCount % 1000 == 0)
		{
			owner.listener.onProgress (input.getBytesRead (), fileLength);
			owner.listener.checkAborted ();
		}
	}
}
