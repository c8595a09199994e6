/*
 * Reads one line from the stream given as argument 1, translates its key through the Dictionary
 * and strips markup to plain text. It then writes each lowercased token into the IndexWriter given
 * as argument 0, with sourceInfo's current value and the token's position. Shared objects carry
 * state across runs in the same way as the other line tasks: sourceInfo and progress grow by each
 * line's byte count, counter grows by one, and completion is set at end of stream.
 */
package com.cyrezo.fora.dictionary2;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.util.ArrayList;

import com.cyrezo.fora.format.MarkupCallback;
import com.cyrezo.fora.core.ProgressMonitor;
import com.cyrezo.fora.dictionary.IndexWriter;
import com.cyrezo.fora.dictionary.LineEntry;
import com.cyrezo.fora.index.PositionEntry;
import com.cyrezo.fora.html.HtmlUtil;
import com.cyrezo.fora.html.SearchTerms;
import com.cyrezo.fora.core.util.FlagHolder;
import com.cyrezo.fora.core.util.MutableInt;
import com.cyrezo.fora.core.util.MutableLong;
import com.cyrezo.fora.core.util.StringUtils;
import com.cyrezo.fora.util.core.task.NullResultTask;
import com.cyrezo.fora.text2.TextUtils;

final class ListIndexLineTask extends NullResultTask {
	final byte[] buffer;
	final FlagHolder completion;
	final Dictionary resolver;
	final MarkupCallback config;
	final MutableInt sourceInfo;
	final MutableLong progress;
	final MutableInt counter;
	final ProgressMonitor indexer;
	final long timestamp;

	ListIndexLineTask(byte[] buffer, FlagHolder completion, Dictionary resolver, MarkupCallback config, MutableInt sourceInfo, MutableLong progress, MutableInt counter, ProgressMonitor indexer, long timestamp) {
		this.buffer = buffer;
		this.completion = completion;
		this.resolver = resolver;
		this.config = config;
		this.sourceInfo = sourceInfo;
		this.progress = progress;
		this.counter = counter;
		this.indexer = indexer;
		this.timestamp = timestamp;
	}

	@Override
	public void prepare() throws IOException {
		IndexWriter index = (IndexWriter) getArg(0);
		BufferedInputStream source = (BufferedInputStream) getArg(1);
		int x;
		int count = 0;
		while ((x = source.read()) != -1) {
			this.buffer[count++] = (byte) x;
			if (x == 10) {
				break;
			}
		}
		// Reaching end of stream sets completion and returns before any indexing; a line that is
		// read always ends in byte 10, which count - 1 drops.
		if (x == -1) {
			this.completion.setFlag(true);
			return;
		}
		LineEntry entry = new LineEntry(new String(this.buffer, 0, count - 1, StringUtils.CHARSET));
		String key = Dictionary.translate(this.resolver, entry.key, this.config);
		String plainText = HtmlUtil.toPlainText(key);
		ArrayList terms = SearchTerms.tokenize(plainText);
		// The loop reuses x as the token position; a token equal to its normalized form gets one
		// key, otherwise both forms share the same entry bytes through addBytesWithKeys.
		for (x = 0; x < terms.size(); x++) {
			String text = StringUtils.toLower((String) terms.get(x));
			String norm = TextUtils.normalize(text);
			byte[] temp = new PositionEntry(this.sourceInfo.getValue(), x).toBytes();
			if (text.equals(norm)) {
				index.addBytes(text, temp);
			} else {
				index.addBytesWithKeys(new String[] { text, norm }, temp);
			}
		}
		this.progress.addAndGet(count);
		this.counter.increment();
		// report progress every 32 lines
		if (this.counter.getValue() % 32 == 0) {
			this.indexer.onProgress(this.progress.getValue(), this.timestamp);
			this.indexer.checkAborted();
		}
		// sourceInfo moves past this line only after its entries were written with the old value.
		this.sourceInfo.addAndGet(count);
	}
}
