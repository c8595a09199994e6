/*
 * Reads one line from the stream given as argument 1 and writes lookup keys for it into the
 * IndexWriter given as argument 0. Each entry carries sourceInfo's current value and a kind number
 * that differs per key variant. The caller's shared objects carry state across repeated runs:
 * sourceInfo and progress grow by each line's byte count, counter grows by one, and completion is
 * set once the stream yields no more bytes.
 */
package com.cyrezo.fora.dictionary2;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;

import com.cyrezo.fora.core.ProgressMonitor;
import com.cyrezo.fora.dictionary.IndexWriter;
import com.cyrezo.fora.dictionary.LineEntry;
import com.cyrezo.fora.dictionary.entry.IndexEntry;
import com.cyrezo.fora.html.SearchTerms;
import com.cyrezo.fora.core.util.FlagHolder;
import com.cyrezo.fora.core.util.MutableInt;
import com.cyrezo.fora.core.util.MutableLong;
import com.cyrezo.fora.core.util.StringUtils;
import com.cyrezo.fora.util.core.task.NullResultTask;
import com.cyrezo.fora.phonetic.DelegatingEncoder;
import com.cyrezo.fora.phonetic.DualEncoder;
import com.cyrezo.fora.phonetic.MetaphoneEncoder;
import com.cyrezo.fora.text2.TextUtils;

class IndexLineTask extends NullResultTask {
	final DictionaryManager owner;
	final byte[] buffer;
	final FlagHolder completion;
	final MutableInt sourceInfo;
	final MutableLong progress;
	final MutableInt counter;
	final ProgressMonitor indexer;
	final long timestamp;

	IndexLineTask(DictionaryManager owner, byte[] buffer, FlagHolder completion, MutableInt sourceInfo, MutableLong progress, MutableInt counter, ProgressMonitor indexer, long timestamp) {
		this.owner = owner;
		this.buffer = buffer;
		this.completion = completion;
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
		// The shared buffer must hold the longest line including its newline, or the write runs
		// past the array; byte 10 ends the line and is included in count.
		while ((x = source.read()) != -1) {
			this.buffer[count++] = (byte) x;
			if (x == 10) {
				break;
			}
		}
		// At end of stream with no bytes read this sets completion and indexes nothing; a final
		// line with no trailing newline is indexed first.
		if (x == -1 && count == 0) {
			this.completion.setFlag(true);
			return;
		}
		// count - 1 drops the newline byte, if present; a carriage return before it stays in the key.
		LineEntry entry = new LineEntry(new String(this.buffer, 0, x == 10 ? count - 1 : count, StringUtils.CHARSET));
		String key = entry.key;
		String normKey = TextUtils.normalize(key);
		// The normalized key gets its own entry only when normalization changes it.
		if (!key.equals(normKey)) {
			IndexEntry ie = new IndexEntry(this.sourceInfo.getValue(), 2, 255);
			index.addBytes(normKey, ie.toBytes());
		}
		if (SearchTerms.hasInnerSeparator(key)) {
			ArrayList terms = SearchTerms.tokenize(key);
			if (terms.size() != 0) {
				ArrayList positions = new ArrayList(terms.size() * 2);
				for (int j = 0; j < terms.size(); j++) {
					positions.add(Integer.valueOf(j));
				}
				// trailing parts of the key starting at an inner term
				ArrayList possibleSuffixes = new ArrayList(terms.size());
				// Worked case: if tokenize returns new, york, city for "new york city", york
				// starts at 4 and adds "york city". City yields "city", which is already a term,
				// and the first term at offset 0 is skipped. indexOf finds the first occurrence,
				// so a repeated token uses its earliest place.
				for (int i = 0; i < terms.size(); i++) {
					String term = (String) terms.get(i);
					int x1 = key.indexOf(term);
					if (x1 > 0) {
						String phrase = key.substring(x1);
						if (!terms.contains(phrase)) {
							possibleSuffixes.add(phrase);
						}
					}
				}
				if (possibleSuffixes.size() != 0) {
					Iterator iter = possibleSuffixes.iterator();
					while (iter.hasNext()) {
						String phrase = (String) iter.next();
						terms.add(phrase);
						positions.add(Integer.valueOf(255));
					}
				}
				// Each term, and its normalized form when different, share the term's position;
				// suffix phrases take 255 from the parallel positions list.
				for (int i = 0; i < terms.size(); i++) {
					String term = (String) terms.get(i);
					IndexEntry ie = new IndexEntry(this.sourceInfo.getValue(), 5, ((Integer) positions.get(i)).intValue());
					index.addBytes(term, ie.toBytes());
					String normalizedTerm = TextUtils.normalize(term);
					if (!term.equals(normalizedTerm)) {
						ie = new IndexEntry(this.sourceInfo.getValue(), 6, ((Integer) positions.get(i)).intValue());
						index.addBytes(normalizedTerm, ie.toBytes());
					}
				}
				// Alphanumeric-only forms of the key and of the normalized key are added when
				// non-empty, the second only if it differs from the first.
				String onlyalnum = TextUtils.keepAlphanumeric(key);
				if (onlyalnum.length() != 0) {
					IndexEntry ie = new IndexEntry(this.sourceInfo.getValue(), 3, 255);
					index.addBytes(onlyalnum, ie.toBytes());
				}
				String normalizedKeyOnlyAlnum = TextUtils.keepAlphanumeric(normKey);
				if (normalizedKeyOnlyAlnum.length() != 0 && !onlyalnum.equals(normalizedKeyOnlyAlnum)) {
					IndexEntry ie = new IndexEntry(this.sourceInfo.getValue(), 4, 255);
					index.addBytes(normalizedKeyOnlyAlnum, ie.toBytes());
				}
			}
		}
		// The first DualEncoder code is read without a null check, the second may be null; empty
		// codes are skipped.
		DualEncoder encod = new DualEncoder();
		String[] encoded = encod.encode(key);
		if (encoded != null) {
			String code = encoded[0];
			if (code.length() != 0) {
				IndexEntry ie = new IndexEntry(this.sourceInfo.getValue(), 7, 255);
				index.addBytes(code, ie.toBytes());
			}
			code = encoded[1];
			if (code != null && code.length() != 0) {
				IndexEntry ie = new IndexEntry(this.sourceInfo.getValue(), 7, 255);
				index.addBytes(code, ie.toBytes());
			}
		}
		MetaphoneEncoder encod2 = new MetaphoneEncoder();
		String[] encoded2 = encod2.encode(key);
		if (encoded2 != null) {
			String code = encoded2[0];
			if (code.length() != 0) {
				IndexEntry ie = new IndexEntry(this.sourceInfo.getValue(), 8, 255);
				index.addBytes(code, ie.toBytes());
			}
		}
		DelegatingEncoder encod3 = new DelegatingEncoder();
		String[] encoded3 = encod3.encode(key);
		if (encoded3 != null) {
			String code = encoded3[0];
			if (code.length() != 0) {
				IndexEntry ie = new IndexEntry(this.sourceInfo.getValue(), 9, 255);
				index.addBytes(code, ie.toBytes());
			}
		}
		// Progress and the line offset advance by count, which includes the newline byte, so the
		// next line's entries start right after it.
		this.progress.addAndGet(count);
		this.counter.increment();
		// report progress every 32 lines
		if (this.counter.getValue() % 32 == 0) {
			this.indexer.onProgress(this.progress.getValue(), this.timestamp);
			// An abort is checked only on every 32nd line, right after progress is reported.
			this.indexer.checkAborted();
		}
		this.sourceInfo.addAndGet(count);
	}
}
