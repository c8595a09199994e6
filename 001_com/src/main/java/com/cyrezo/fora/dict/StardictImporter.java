/*
 * Imports a StarDict dictionary, given its .idx or .idx.gz index file, into a dictionary index.
 * importFile derives the base name and reads the book name, same-type sequence and description
 * from the sibling .ifo file if present. It then opens the sibling .dict or .dict.dz for random
 * access and runs StardictReadStep until a step sets eof. Each step reads one record from
 * dataStream, fetches its article through dictReader and writes it with the shared writer. buffer,
 * lastByte, keyLength, bytesRead and articleCount are working state updated by those steps. Errors
 * close the writer, are logged and are returned, and both inputs are closed in the finally block.
 */
package com.cyrezo.fora.dict;

import com.cyrezo.fora.dictionary.IndexWriter;
import com.cyrezo.fora.archive.Archives;
import com.cyrezo.fora.core.ProgressMonitor;
import com.cyrezo.fora.util.CommonUtils;
import com.cyrezo.fora.disklist.PropertyList;
import com.cyrezo.fora.files.FileUtils;
import com.cyrezo.fora.cache.IoUtils;
import com.cyrezo.fora.format2.StarDictGroupFormat;
import com.cyrezo.fora.io.stream.seekable.GzipRandomAccessFile;
import com.cyrezo.fora.io.stream.seekable.FileRandomAccess;
import com.cyrezo.fora.io.stream.seekable.SeekableInput;

import java.io.Closeable;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileNotFoundException;

public class StardictImporter
	implements Importer
{
	private final File indexDir;
	final ProgressMonitor listener;

	IndexWriter writer;
	long bytesRead;
	int articleCount;
	/**
	 * Type code passed to StarDictGroupFormat: '0' unless the .ifo gives one, and 'h' when the
	 * .ifo value is not exactly one character.
	 */
	private int sameTypeSequence = '0';
	private String bookName;
	private String description;

	DataInputStream dataStream;
	SeekableInput dictReader;

	byte[] buffer;
	int lastByte;
	int keyLength;
	boolean eof;

	public StardictImporter (final File indexDir, final ProgressMonitor listener)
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

			final String name = file.getName ();
			// "x.idx" needs one strip and "x.idx.gz" two, both giving "x".
			String baseName = FileUtils.stripExtension (name);
			if (name.toLowerCase ().endsWith (".idx.gz"))
				baseName = FileUtils.stripExtension (baseName);

			final File infoFile = new File (file.getParentFile (), baseName + ".ifo");
			// Without an .ifo file, bookName and description stay null and are stored as null
			// below.
			if (infoFile.exists ())
			{
				final String text = FileUtils.readText (infoFile);

				String value = readField (text, "bookname");
				if (value != null)
					bookName = value;

				value = readField (text, "sametypesequence");
				if (value != null)
					sameTypeSequence = (value.length () == 1 ? value.charAt (0) : 'h');

				description = "";

				String field = readField (text, "description");
				if (field != null)
					description += field.replaceAll ("<br>", "\n") + "\n";

				field = readField (text, "date");
				if (field != null)
					description += "Date: " + field + "\n";

				field = readField (text, "author");
				if (field != null)
					description += "Author: " + field + "\n";

				field = readField (text, "website");
				if (field != null)
					description += "Website: " + field + "\n";

				field = readField (text, "email");
				if (field != null)
					description += "Email: " + field + "\n";

				description = description.trim ();
			}

			// A plain .dict is preferred; otherwise .dict.dz is read through GzipRandomAccessFile,
			// and when neither exists the error names the .dict.dz path.
			File dictFile = new File (file.getParentFile (), baseName + ".dict");
			if (dictFile.exists ())
				dictReader = new FileRandomAccess(dictFile);
			else
			{
				dictFile = new File (file.getParentFile (), baseName + ".dict.dz");
				if (dictFile.exists ())
				{
					dictReader = new GzipRandomAccessFile(dictFile);
				}
				else throw new FileNotFoundException ("Can't find file: " + dictFile.getAbsolutePath ());
			}

			// == Load data
			info.storeString ("Name", bookName);
			info.storeString ("Description", description);

			articleCount = 0;

			final boolean compressed = file.getName ().toLowerCase ().endsWith (".gz");
			dataStream = new DataInputStream (Archives.openFile (file));
			// Progress total: a gzipped index is estimated at five times its file size, because
			// the uncompressed length is not known up front.
			final long length = (compressed ? (5 * file.length ()) : file.length ());

			// Initial 16384-byte buffer for keys and articles; the read steps enlarge it as
			// needed.
			buffer = new byte[16384];

			eof = false;

			do
			{
				new StardictReadStep (this, length).invoke ();
			}
			while (!eof);

			writer.finish (listener);

			info.storeString ("VolumeCount", String.valueOf (writer.getVolumeIndex ()));
			info.storeString ("ArticleCount", String.valueOf (articleCount));
			info.storeString ("ContentFormat", new StarDictGroupFormat (sameTypeSequence).getName ());

			return null;
		}
		catch (final Throwable ex)
		{
			if (writer != null) writer.close ();
			CommonUtils.logException (ex);
			return ex;
		}
		finally
		{
			// The cast selects the Closeable overload of closeQuietly.
			IoUtils.closeQuietly ((Closeable) dataStream);
			IoUtils.closeQuietly (dictReader);
		}
	}

	/**
	 * Returns the text after the first "name=" up to the next newline, or null when the name or a
	 * following newline is missing; e.g. "bookname=Foo\n" gives "Foo". It is a plain substring
	 * search, not tied to line starts.
	 */
	private String readField (final String text, final String name)
	{
		int index = text.indexOf (name + "=");
		if (index == -1) return null;

		final int begin = index + name.length () + 1; // 1 for "="
		index = text.indexOf ("\n", begin);
		if (index == -1) return null;

		return text.substring (begin, index);
	}
}
