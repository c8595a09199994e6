/*
 * Runs a regex search over a dictionary's keys index and delivers either the sorted matches or an
 * error text. The pattern is compiled first, then the index is split into line chunks, and one
 * RegexSearchChunk runs per chunk until the ranges run out or jobId leaves savedRequestIds. The
 * finally block closes the file, sends the results and removes the job id.
 */
package com.cyrezo.fora.dictionary2;

import com.cyrezo.fora.util.CommonUtils;
import com.cyrezo.fora.search.listener.CallbackListener;
import com.cyrezo.fora.search.model.DictionaryInfo;
import com.cyrezo.fora.html.SearchTerms;
import java.io.File;
import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.regex.Pattern;

class RegexSearchTask implements Runnable {
	final DictionaryManager manager;
	final DictionaryInfo request;
	final CallbackListener callback;
	final long jobId;

	RegexSearchTask(
			final DictionaryManager manager,
			final DictionaryInfo request,
			final CallbackListener callback,
			final long jobId) {
		this.manager = manager;
		this.request = request;
		this.callback = callback;
		this.jobId = jobId;
	}
	@Override
	public void run() {
		RandomAccessFile file = null;
		// The set is sized for the result cap plus one; sharing a set across chunks keeps a match
		// found in several chunks from appearing twice.
		final HashSet<ScoredName> scored = new HashSet<ScoredName>(request.timeout + 1);

		String error = null;
		try {
			// compile as a pattern, save the error text on failure
			final Pattern pattern;
			try {
				pattern = SearchTerms.compilePattern(request.path, request.compressed, true);
			} catch (Exception e) {
				// The error text is set only for a bad pattern, then the exception is rethrown so
				// that the finally block reports the text instead of words.
				error = manager.getString("invalid_pattern");
				throw e;
			}

			// find the dictionary to search on
			final Dictionary dict = manager.findDictionary(request.size);

			callback.schedule(jobId, new RegexTaskCleanup(this), dict.getName());

			final File f = dict.getKeysIndexFile();
			file = new RandomAccessFile(f, "r");

			final byte[] buffer = new byte[32768];
			final ArrayList<LineChunk> ranges = LineChunk.lineChunks(f, file, buffer);
			final long totalSize = f.length();
			boolean cancel = false;
			final long[] length = {0};

			while (!cancel && ranges.size() != 0) {
				synchronized (manager.requestLock) {
					cancel = true;
					for (long id : manager.savedRequestIds)
						cancel = cancel && (id != jobId);
				}
				if (cancel)
					break;

				new RegexSearchChunk(this, ranges, buffer, pattern, scored, length, totalSize).execute(file);
			}
		} catch (Exception e) {
			CommonUtils.logException(e);
		} finally {
			try {
				if (file != null) {
					file.close();
				}
			} catch (Exception e) {}

			// Any later failure, such as the too-many-results exception, leaves error null, so the
			// matches found so far are still ranked and sent.
			if (error == null) {
				// use a set to avoid copies, convert to a list when totally done
				final ArrayList<ScoredName> ranked = new ArrayList<ScoredName>(scored);
				// Matches are ranked by similarity to the lowercased pattern text.
				final ArrayList<String> sorted = ScoredName.rankBySimilarity(ranked, request.path.toLowerCase());
				callback.onWords(jobId, sorted);
			} else
				callback.onText(jobId, error);

			synchronized (manager.requestLock) {
				manager.savedRequestIds.remove(jobId);
			}
		}
	}
}
