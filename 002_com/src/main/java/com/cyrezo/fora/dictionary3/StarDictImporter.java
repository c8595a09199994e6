/*
 * Imports a StarDict dictionary from its .idx or .idx.gz index file. It reads name, type and
 * description from the sibling .ifo file and opens the .dict or .dict.dz data file for random
 * access. It then runs IndexEntryTask, which shares this object's stream, buffer and counters,
 * until that task sets done. Counts and a renderer name for the type go to the properties, and
 * errors are logged and returned.
 */
package com.cyrezo.fora.dictionary3;

import com.cyrezo.fora.core.ProgressMonitor;
import com.cyrezo.fora.dictionary.IndexWriter;
import com.cyrezo.fora.format.StarDictGroupRenderer;
import com.cyrezo.fora.util.CommonUtils;
import com.cyrezo.fora.archive.ArchiveFormats;
import com.cyrezo.fora.disklist.PropertyList;
import com.cyrezo.fora.cache.FileUtils;
import com.cyrezo.fora.cache.IoUtils;
import com.cyrezo.fora.io.stream.seekable.FileRandomAccess;
import com.cyrezo.fora.io.stream.seekable.GzipRandomAccessFile;
import com.cyrezo.fora.io.stream.seekable.SeekableInput;

import java.io.Closeable;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileNotFoundException;

/**
 * StarDict dictionary importer.
 */
public class StarDictImporter implements DictionaryImporter {
	private final File dir;
	final ProgressMonitor core;
	IndexWriter writer;
	long bytesRead;
	int count;
	/**
	 * The data type letter applied to every entry. It stays 'h' unless the .ifo file gives a
	 * one-character sametypesequence.
	 */
	int typeSequence = 'h';
	private String bookName;
	private String description;
	/**
	 * These fields are working state that IndexEntryTask reads and updates across executions.
	 */
	DataInputStream indexStream;
	SeekableInput dataFile;
	byte[] buffer;
	int lastByte;
	int bufferLength;
	boolean done;

	public StarDictImporter(final File dir, final ProgressMonitor core) {
		this.dir = dir;
		this.core = core;
	}

	public Throwable load(final File inputFile, final PropertyList props) {
		try {
			this.count = 0;

			this.writer = new IndexWriter(this.dir, "dict.index", "dict.data", false, false, 1048576000L, 1);
			this.writer.openStreams();

			final String indexFileName = inputFile.getName();
			String fileBaseName = FileUtils.stripExtension(indexFileName);
			// For name.idx.gz the extension is stripped a second time, so the .ifo and .dict names
			// are built from the bare base name.
			if (indexFileName.toLowerCase().endsWith(".idx.gz")) {
				fileBaseName = FileUtils.stripExtension(fileBaseName);
			}

			// Try to read the .ifo file for the dictionary info.
			final File ifoFile = new File(inputFile.getParentFile(), fileBaseName + ".ifo");
			if (ifoFile.exists()) {
				final String dictInfo = FileUtils.readText(ifoFile);
				final String bookName = extractValue(dictInfo, "bookname");
				if (bookName != null) {
					this.bookName = bookName;
				}
				final String typeSequence = extractValue(dictInfo, "sametypesequence");
				// A longer sequence is ignored and the default letter is kept.
				if ((typeSequence != null) && (typeSequence.length() == 1)) {
					this.typeSequence = typeSequence.charAt(0);
				}

				// Built from whichever of these .ifo keys are present, one per line, then trimmed,
				// with <br> turned into newlines. Without an .ifo file it stays null.
				this.description = "";
				final String description = extractValue(dictInfo, "description");
				if (description != null) {
					this.description += description.replaceAll("<br>", "\n") + "\n";
				}

				final String date = extractValue(dictInfo, "date");
				if (date != null) {
					this.description += "Date: " + date + "\n";
				}
				final String author = extractValue(dictInfo, "author");
				if (author != null) {
					this.description += "Author: " + author + "\n";
				}
				final String copyright = extractValue(dictInfo, "website");
				if (copyright != null) {
					this.description += "Website: " + copyright + "\n";
				}
				final String email = extractValue(dictInfo, "email");
				if (email != null) {
					this.description += "Email: " + email + "\n";
				}
				this.description = this.description.trim();
			}

			// The plain .dict file is preferred. Otherwise .dict.dz is opened through
			// GzipRandomAccessFile, and if neither exists the load fails.
			final File dataFile = new File(inputFile.getParentFile(), fileBaseName + ".dict");
			if (dataFile.exists()) {
				this.dataFile = new FileRandomAccess(dataFile);
			} else {
				final File dataZipFile = new File(inputFile.getParentFile(), fileBaseName + ".dict.dz");
				if (!dataZipFile.exists()) {
					throw new FileNotFoundException("Can't find file: " + dataZipFile.getAbsolutePath());
				}
				this.dataFile = new GzipRandomAccessFile(dataZipFile);
			}

			// These are written before the index is parsed, so they stay set even when a later
			// step fails.
			props.putString("Name", this.bookName);
			props.putString("Description", this.description);

			this.count = 0;
			final boolean zipped = inputFile.getName().toLowerCase().endsWith(".gz");
			this.indexStream = new DataInputStream(ArchiveFormats.openArchiveStream(inputFile));
			// Estimate the uncompressed size of a gzipped index.
			final long loadTotal = zipped ? (inputFile.length() * 5) : inputFile.length();
			this.buffer = new byte[16 * 1024];
			this.done = false;
			// done was cleared above, so the loop runs one record per task until the task reaches
			// the end of the stream.
			do {
				IndexEntryTask task = new IndexEntryTask(this, loadTotal);
				task.execute();
				if (this.done) {
					break;
				}
			} while (true);

			this.writer.finish(this.core);

			props.putString("VolumeCount", String.valueOf(this.writer.getVolumeIndex()));
			props.putString("ArticleCount", String.valueOf(this.count));
			props.putString("ContentFormat", new StarDictGroupRenderer(this.typeSequence).getName());
		} catch (final Throwable ex) {
			if (this.writer != null) {
				this.writer.close();
			}
			CommonUtils.logException(ex);
			return ex;
		} finally {
			// Both inputs are closed whether the load succeeds or fails.
			IoUtils.closeQuietly((Closeable) this.indexStream);
			IoUtils.closeQuietly(this.dataFile);
		}
		return null;
	}

	/**
	 * Finds the first "key=" anywhere in the text and returns everything up to the next newline,
	 * so "bookname=Foo" followed by a newline gives Foo. A missing key, or a value with no newline
	 * after it, gives null.
	 */
	private String extractValue(final String dictInfo, final String key) {
		int pos = dictInfo.indexOf(key + "=");
		if (pos != -1) {
			final int startPos = pos + key.length() + 1;
			pos = dictInfo.indexOf("\n", startPos);
			if (pos != -1) {
				return dictInfo.substring(startPos, pos);
			}
		}
		return null;
	}
}
