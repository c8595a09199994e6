/*
 * Imports a tab-delimited word list line by line, in the encoding named by the Encoding property.
 * Each line goes to a LineTask, which writes into the IndexWriter and count held here. After the
 * writer finishes, volume count, article count and the plain-text format name go into the
 * properties. Any error closes the writer, is logged and is returned instead of thrown.
 */
package com.cyrezo.fora.dictionary3;

import com.cyrezo.fora.core.ProgressMonitor;
import com.cyrezo.fora.dictionary.IndexWriter;
import com.cyrezo.fora.format.TextGroupRenderer;
import com.cyrezo.fora.util.CommonUtils;
import com.cyrezo.fora.disklist.PropertyList;
import com.cyrezo.fora.cache.BomSkippingReader;
import com.cyrezo.fora.cache.IoUtils;
import com.cyrezo.fora.cache.LimitedInputStream;

import java.io.BufferedReader;
import java.io.File;

/**
 * Imports a tab-delimited word list.
 */
public class TabDelimitedImporter implements DictionaryImporter {
	private File dir;
	ProgressMonitor core;
	IndexWriter writer;
	int count;

	public TabDelimitedImporter(final File dir, final ProgressMonitor core) {
		this.dir = dir;
		this.core = core;
	}

	public Throwable load(final File inputFile, final PropertyList props) {
		try {
			this.count = 0;

			this.writer = new IndexWriter(this.dir, "dict.index", "dict.data", false, false, 1048576000L, 1);
			this.writer.openStreams();

			// Progress is measured as bytes taken from this stream, which sits under the text
			// reader, against the file's length on disk.
			final LimitedInputStream reader = new LimitedInputStream(inputFile);
			final long loadTotal = inputFile.length();

			final String encoding = props.getString("Encoding", null);
			final BufferedReader bufReader = BomSkippingReader.openBufferedReader(reader, encoding);
			try {
				String line;
				while ((line = bufReader.readLine()) != null) {
					// A new task is made for each line, and the line itself is passed as the
					// argument to execute.
					LineTask task = new LineTask(this, reader, loadTotal);
					task.execute(line);
				}
			} finally {
				IoUtils.closeQuietly(bufReader);
			}

			this.writer.finish(this.core);

			props.putString("VolumeCount", String.valueOf(this.writer.getVolumeIndex()));
			props.putString("ArticleCount", String.valueOf(this.count));
			props.putString("ContentFormat", new TextGroupRenderer().getName());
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
