/*
 * Reads one StarDict index record, a zero-terminated key followed by a 32-bit offset and length,
 * and copies the article at that offset in the .dict file into the index. It uses the buffer and
 * counters kept on StardictImporter, and sets the owner's eof flag when the stream ends before a
 * key terminator.
 */
package com.cyrezo.fora.dict;

import com.cyrezo.fora.dictionary.StoredEntry;
import com.cyrezo.fora.text.TextUtils;
import com.cyrezo.fora.util.Codecs;
import com.cyrezo.fora.util.EncodingConstants;
import com.cyrezo.fora.util.task.NullResultTask;

import java.io.IOException;
import java.util.Arrays;

class StardictReadStep
	extends NullResultTask
{
	final long totalSize;
	final StardictImporter owner;

	StardictReadStep (final StardictImporter owner, long totalSize)
	{
		this.owner     = owner;
		this.totalSize = totalSize;
	}

	@Override
	public void exec () throws IOException
	{
		owner.keyLength = 0;
		// read() returns 0 at the key terminator and -1 at end of stream, and either one stops the
		// loop; a full buffer grows by 16384 bytes.
		while ((owner.lastByte = owner.dataStream.read ()) > 0)
		{
			if (owner.keyLength == owner.buffer.length)
				owner.buffer = Arrays.copyOf (owner.buffer, owner.buffer.length + 16384);
			owner.buffer[owner.keyLength++] = (byte) owner.lastByte;
		}

		// EOF - end of file
		if (owner.lastByte == -1)
		{
			owner.eof = true;
			return;
		}

		final String key = new String (owner.buffer, 0, owner.keyLength, EncodingConstants.CHARSET_NAME);

		// readInt reads four bytes in big-endian order.
		final int offset = owner.dataStream.readInt ();
		final int length = owner.dataStream.readInt ();

		if (length < 0)
			throw new IOException ("Invalid article length for key: " + key);

		// Skip keys without letters or digits
		if (TextUtils.countLetterOrDigits (key) == 0)
			return;

		// Grow buffer
		if (owner.buffer.length < length)
		{
			// Rounds up to a multiple of 16384, e.g. 20000 becomes 32768, computed in long so it
			// cannot overflow and capped at Integer.MAX_VALUE.
			final long rounded = ((long) length + 16383L) / 16384L * 16384L;
			final int newLength = (int) Math.min (rounded, (long) Integer.MAX_VALUE);
			owner.buffer = new byte[newLength];
		}

		// Read the value
		owner.dictReader.seek (offset);
		final int valueLength = owner.dictReader.read (owner.buffer, 0, length);
		final String value = new String (owner.buffer, 0, valueLength, EncodingConstants.CHARSET_NAME);
		owner.writer.addText (Codecs.toLower (key), StoredEntry.serialize (key, value));

		// Key bytes plus terminator plus two ints; e.g. key "cat" adds 3 + 9 = 12.
		owner.bytesRead += owner.keyLength + 9; // 4-offset, 4-length, 1-zero

		// Post-increment: progress fires on the 1st, 1001st, 2001st stored article.
		if (owner.articleCount++ % 1000 == 0)
		{
			owner.listener.onProgress (owner.bytesRead, totalSize);
			owner.listener.checkAborted ();
		}
	}
}
