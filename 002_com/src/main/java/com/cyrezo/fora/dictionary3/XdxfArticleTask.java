/*
 * Extracts one article per execution by scanning the raw file with XmlUtils.findTag, starting from
 * the shared position. It reads the key bytes between the key markers and the article bytes
 * between the article markers, and stores the article under the lower-cased key. It then moves the
 * position to the article's end, so the next execution continues after it. When no further start
 * marker is found, it sets the stop flag instead.
 */
package com.cyrezo.fora.dictionary3;

import com.cyrezo.fora.dictionary2.TermRecord;
import com.cyrezo.fora.html.XmlUtils;
import com.cyrezo.fora.core.util.FlagHolder;
import com.cyrezo.fora.core.util.MutableLong;
import com.cyrezo.fora.core.util.StringUtils;
import com.cyrezo.fora.util.core.task.NullResultTask;

import java.io.IOException;
import java.io.RandomAccessFile;

class XdxfArticleTask extends NullResultTask {
	final RandomAccessFile raf;
	final long length;
	final MutableLong position;
	final char[] startMarker;
	final char[] endMarker;
	final FlagHolder stopFlag;
	final XdxfImporter owner;

	XdxfArticleTask(final XdxfImporter owner, final RandomAccessFile raf, final long length, final MutableLong position,
			final char[] startMarker, final char[] endMarker, final FlagHolder stopFlag) {
		this.owner = owner;
		this.raf = raf;
		this.length = length;
		this.position = position;
		this.startMarker = startMarker;
		this.endMarker = endMarker;
		this.stopFlag = stopFlag;
	}

	@Override
	public void prepare() throws IOException {
		final long start = XmlUtils.findTag(this.raf, this.length, this.position.getValue(), this.startMarker, false, false);
		if (start == -1) {
			this.stopFlag.setFlag(true);
			return;
		}
		// All four searches begin at the same position, and the two searches for each marker
		// differ only in findTag's fourth argument.
		final long keyStart = XmlUtils.findTag(this.raf, this.length, this.position.getValue(), this.endMarker, false, false);
		final long keyEnd = XmlUtils.findTag(this.raf, this.length, this.position.getValue(), this.endMarker, true, false);
		final long end = XmlUtils.findTag(this.raf, this.length, this.position.getValue(), this.startMarker, true, false);
		final byte[] keyBuffer = new byte[(int) (keyEnd - keyStart - 7)];
		this.raf.seek(keyStart + 3);
		this.raf.readFully(keyBuffer);
		final String key = new String(keyBuffer, StringUtils.CHARSET);
		// The bytes from start up to end become the entry text, decoded by StringUtils.fromBytes.
		final byte[] buffer = new byte[(int) (end - start)];
		this.raf.seek(start);
		this.raf.readFully(buffer);
		this.owner.writer.addText(StringUtils.toLower(key), TermRecord.encode(key, StringUtils.fromBytes(buffer)));
		this.owner.count++;
		this.position.setValue(end);
		// Progress is reported every 1000 articles, as the file offset reached against the file
		// length.
		if (this.owner.count % 1000 == 0) {
			this.owner.core.onProgress(this.position.getValue(), this.length);
			this.owner.core.checkAborted();
		}
	}
}
