/*
 * Handles one line of a tab-delimited list, which arrives as the first argument to execute. The
 * text before the first tab is the key, and the rest is the entry, with any further tabs turned
 * into commas.
 */
package com.cyrezo.fora.dictionary3;

import com.cyrezo.fora.dictionary2.TermRecord;
import com.cyrezo.fora.cache.LimitedInputStream;
import com.cyrezo.fora.core.util.StringUtils;
import com.cyrezo.fora.util.core.task.NullResultTask;

import java.io.IOException;

class LineTask extends NullResultTask {
	final LimitedInputStream reader;
	final long length;
	final TabDelimitedImporter owner;

	LineTask(final TabDelimitedImporter owner, final LimitedInputStream reader, final long length) {
		this.owner = owner;
		this.reader = reader;
		this.length = length;
	}

	@Override
	public void prepare() throws IOException {
		final String line = (String) this.getArg(0);
		if (line.length() != 0) {
			final int pos = line.indexOf("\t");
			if (pos != -1) {
				// For example, "cat", tab, "Katze", tab, "Gato" stores "Katze, Gato" under cat,
				// indexed by its lower-cased form. Empty lines and lines without a tab are neither
				// stored nor counted.
				final String key = line.substring(0, pos);
				this.owner.writer.addText(StringUtils.toLower(key),
						TermRecord.encode(key, line.substring(pos + 1).replaceAll("\t", ", ")));
				this.owner.count++;
			}
		}

		// This runs after every line, so while count sits on a multiple of 1000 (zero included),
		// skipped lines also report progress and check for abort.
		if ((this.owner.count % 1000) == 0) {
			this.owner.core.onProgress(this.reader.getBytesRead(), this.length);
			this.owner.core.checkAborted();
		}
	}
}
