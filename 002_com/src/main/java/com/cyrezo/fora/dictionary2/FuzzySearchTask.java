/*
 * Runs a fuzzy search over a dictionary's keys index on the calling thread and delivers the ranked
 * words at the end. It opens the index, splits it into line chunks and runs one FuzzySearchChunk
 * per chunk, and the chunks fill the shared buckets. Before each chunk it checks whether jobId is
 * still in manager.savedRequestIds; once the id is gone, through FuzzyTaskCleanup or otherwise,
 * the loop stops. The finally block merges and sorts the buckets, sends them to onWords and
 * removes the job id, even after an error or a cancel.
 */
package com.cyrezo.fora.dictionary2;

import com.cyrezo.fora.util.CommonUtils;
import com.cyrezo.fora.search.callback.SuggestionListener;
import com.cyrezo.fora.search.model.ScoredWord;
import java.io.File;
import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Locale;

class FuzzySearchTask implements Runnable {
	final DictionaryManager manager;
	final ScoredWord request;
	final SuggestionListener callback;
	final long jobId;

	FuzzySearchTask(
			final DictionaryManager manager,
			final ScoredWord request,
			final SuggestionListener callback,
			final long jobId) {
		this.manager = manager;
		this.request = request;
		this.callback = callback;
		this.jobId = jobId;
	}

	@Override
	public void run() {
		RandomAccessFile file = null;

		//match words by type into buckets, each with its own bound
		ArrayList<RankedTerm> wordMatches = new ArrayList<RankedTerm>(request.prefixScore + 1);
		ArrayList<RankedTerm> plainMatches = new ArrayList<RankedTerm>(request.exactScore + 1);
		ArrayList<RankedTerm> prefixMatches = new ArrayList<RankedTerm>(request.suffixScore + 1);
		ArrayList<RankedTerm> infixMatches  = new ArrayList<RankedTerm>(request.fuzzyScore + 1);
		ArrayList<RankedTerm> suffixMatches = new ArrayList<RankedTerm>(request.phoneticScore + 1);

		try {
			final Dictionary dict = manager.findDictionary(request.offset);

			// Registers the cleanup that removes this job's id, which the loop below detects as a
			// cancel.
			callback.runLater(jobId, new FuzzyTaskCleanup(this), dict.getName());

			final File f = dict.getKeysIndexFile();
			file = new RandomAccessFile(f, "r");

			// One 32 KB buffer serves both the chunk split and every chunk read.
			final byte[] buffer = new byte[32768];
			final ArrayList<LineChunk> ranges = LineChunk.lineChunks(f, file, buffer);
			final long totalSize = f.length();
			boolean cancel = false;
			final long[] length = {0};
			final Locale locale = dict.sourceLocale;
			// The term is lowercased with the dictionary's source locale before it is compared
			// with the keys.
			final String term = request.word.toLowerCase(locale);
			while (!cancel && ranges.size() != 0) {
				synchronized (manager.requestLock) {
					// cancel stays true only if no saved id equals jobId.
					cancel = true;
					for (long id : manager.savedRequestIds)
						cancel = cancel && (id != jobId);
				}
				if (cancel)
					break;

				final FuzzySearchChunk task = new FuzzySearchChunk(this, ranges, buffer, term, wordMatches, plainMatches, prefixMatches, infixMatches, suffixMatches, length, totalSize);
				task.execute(file);
			}
		} catch (Exception e) {
			CommonUtils.logException(e);
		} finally {
			try {
				if (file != null)
					file.close();
			} catch (Exception e) {}

			// Whatever the buckets hold at this point is sent, so a failed or cancelled search
			// still returns its partial results.
			ArrayList<ArrayList<RankedTerm>> allMatches = new ArrayList<ArrayList<RankedTerm>>(5);
			allMatches.add(plainMatches);
			allMatches.add(wordMatches);
			allMatches.add(prefixMatches);
			allMatches.add(infixMatches);
			allMatches.add(suffixMatches);

			ArrayList<RankedTerm> ranked = RankedTerm.merge(allMatches);
			Collections.sort(ranked, ScoredName.ORDER);

			String[] words = RankedTerm.toStrings(ranked.toArray(new RankedTerm[ranked.size()]));
			callback.onWords(jobId, words);

			synchronized (manager.requestLock) {
				manager.savedRequestIds.remove(jobId);
			}
		}
	}
}
