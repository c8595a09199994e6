/*
 * Appends the text of the first regular file in the list to the owner's description. The file is
 * read through ArchiveFormats.openArchiveStream and a BOM-skipping reader given UTF-16. Its lines
 * are joined with newlines and trimmed, and the task stops after that one file.
 */
package com.cyrezo.fora.dictionary3;

import com.cyrezo.fora.archive.ArchiveFormats;
import com.cyrezo.fora.cache.BomSkippingReader;
import com.cyrezo.fora.cache.IoUtils;
import com.cyrezo.fora.util.core.task.NullResultTask;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

class DescriptionTask extends NullResultTask {
	final DictionaryParser owner;
	final ArrayList files;

	DescriptionTask(final DictionaryParser owner, final ArrayList files) {
		this.owner = owner;
		this.files = files;
	}

	@Override
	public void prepare() throws IOException {
		for (final File readMeFile: (ArrayList<File>) this.files) {
			// Entries that are not regular files are skipped, and the break below ends the loop
			// after the first file that is read.
			if (!readMeFile.isFile()) {
				continue;
			}

			final BufferedReader reader = BomSkippingReader.openBufferedReader(ArchiveFormats.openArchiveStream(readMeFile),
					"UTF-16");
			try {
				final StringBuilder msg = new StringBuilder();
				String line;
				while ((line = reader.readLine()) != null) {
					msg.append(line).append("\n");
				}
				// A non-blank existing description keeps its text and gets a blank line before the
				// new text, so "A" plus file text "B" gives "A", an empty line, then "B". A null
				// or blank description is replaced by the file text.
				this.owner.description = (((this.owner.description != null) && (this.owner.description.trim().length() != 0)) ? this.owner.description
						+ "\n\n"
						: "")
						+ msg.toString().trim();
			} finally {
				IoUtils.closeQuietly(reader);
			}
			break;
		}
	}
}
