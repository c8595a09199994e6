/*
 * Reads one StarDict index record from the owner's index stream per execution. For a key that has
 * letters or digits, it copies the matching block from the data file into the owner's index
 * writer. All working state lives on the StarDictImporter: buffer, stream, counters and the done
 * flag. Repeated executions therefore carry on from where the last one stopped, and the importer
 * loops until done is set.
 */
package com.cyrezo.fora.dictionary3;

import com.cyrezo.fora.dictionary2.TermRecord;
import com.cyrezo.fora.core.util.EncodingConstants;
import com.cyrezo.fora.core.util.StringUtils;
import com.cyrezo.fora.util.core.task.NullResultTask;
import com.cyrezo.fora.text2.TextUtils;

import java.io.IOException;
import java.util.Arrays;

class IndexEntryTask extends NullResultTask {
	final StarDictImporter owner;
	final long length;

	IndexEntryTask(final StarDictImporter owner, final long length) {
		this.owner = owner;
		this.length = length;
	}

	@Override
	public void prepare() throws IOException {
		// The key is collected from offset zero of the shared buffer, which grows by 16 KiB
		// whenever it fills.
		this.owner.bufferLength = 0;
		// Each index entry is a zero-terminated key followed by the data offset and size.
		while ((this.owner.lastByte = this.owner.indexStream.read()) > 0) {
			if (this.owner.bufferLength >= this.owner.buffer.length) {
				this.owner.buffer = Arrays.copyOf(this.owner.buffer, this.owner.buffer.length + 16 * 1024);
			}
			this.owner.buffer[this.owner.bufferLength++] = (byte) this.owner.lastByte;
		}
		// read() returned -1 before a zero terminator, so the stream is exhausted; this is the
		// only place the importer's loop is told to stop.
		if (this.owner.lastByte == -1) {
			this.owner.done = true;
			return;
		}
		final String key = new String(this.owner.buffer, 0, this.owner.bufferLength, EncodingConstants.CHARSET);
		final int dataOffset = this.owner.indexStream.readInt();
		final int dataSize = this.owner.indexStream.readInt();
		if ((dataOffset < 0) || (dataSize < 0)) {
			throw new IOException("Invalid StarDict index entry: " + key);
		}

		// For keys with no letters or digits, no data is read and neither bytesRead nor count
		// advances.
		if ((key != null) && (TextUtils.countAlphanumeric(key) != 0)) {
			// The buffer grows in 16 KiB steps past its current length, so 16384 with a dataSize
			// of 40000 becomes 49152. The long avoids int overflow, and a size past
			// Integer.MAX_VALUE falls back to exactly dataSize. The old contents are dropped, but
			// the key was already decoded into a String.
			if (this.owner.buffer.length < dataSize) {
				long newSize = this.owner.buffer.length;
				while (newSize < dataSize) {
					newSize += 16 * 1024;
				}
				if (newSize > Integer.MAX_VALUE) {
					newSize = dataSize;
				}
				this.owner.buffer = new byte[(int) newSize];
			}
			this.owner.dataFile.seek(dataOffset);
			final int bytesRead = this.owner.dataFile.read(this.owner.buffer, 0, dataSize);

			// Only these type letters are accepted, and each is stored as text decoded with
			// CHARSET. Any other letter throws, which makes the whole load fail.
			switch (this.owner.typeSequence) {
				case 'h':
				case 'g':
				case 'x':
				case 'y':
				case 'l':
				case 'm':
				case 'n':
				case 'k':
				case 't':
				case 'w':
					this.owner.writer.addText(StringUtils.toLower(key),
							TermRecord.encode(key, new String(this.owner.buffer, 0, bytesRead, EncodingConstants.CHARSET)));
					break;
				default:
					throw new IllegalArgumentException("StarDict data format unsupported.");
			}

			// Counts the index bytes consumed: the key, its zero terminator and the two four-byte
			// ints. A 3-byte key therefore adds 12.
			this.owner.bytesRead += this.owner.bufferLength + 9;

			// Because of the post-increment, progress and abort checks run on the 1st, 1001st,
			// 2001st and later stored entries.
			if ((this.owner.count++ % 1000) == 0) {
				this.owner.core.onProgress(this.owner.bytesRead, this.length);
				this.owner.core.checkAborted();
			}
		}
	}
}
