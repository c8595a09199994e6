/*
 * Scores the keys of one chunk of a dictionary keys index against a search term and adds each key
 * to bounded, ranked match buckets. prepare takes the first LineChunk from the shared ranges list
 * and removes it, so each call consumes exactly one chunk. FuzzySearchTask builds one instance per
 * chunk and passes the open RandomAccessFile as argument 0. The buffer, the five buckets and the
 * progress counter are shared by all chunks of one search, so matches and byte counts build up
 * across calls until the ranges list is empty.
 */
package com.cyrezo.fora.dictionary2;

import com.cyrezo.fora.text2.TextUtils;
import com.cyrezo.fora.core.util.EncodingConstants;
import com.cyrezo.fora.util.core.task.NullResultTask;
import com.cyrezo.fora.html.SearchTerms;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.Collections;

class FuzzySearchChunk extends NullResultTask {
	final FuzzySearchTask job;
	final ArrayList<LineChunk> ranges;
	final byte[] buffer;
	final String term;

	final ArrayList<RankedTerm> wordMatches;
	final ArrayList<RankedTerm> plainMatches;
	final ArrayList<RankedTerm> prefixMatches;
	final ArrayList<RankedTerm> infixMatches;
	final ArrayList<RankedTerm> suffixMatches;
	/**
	 * Single-element array so that every chunk of a search adds to the same running byte count.
	 */
	final long[] progress;
	final long totalSize;

	FuzzySearchChunk(
			final FuzzySearchTask job,
			final ArrayList<LineChunk> ranges,
			final byte[] buffer,
			final String term,
			final ArrayList<RankedTerm> wordMatches,
			final ArrayList<RankedTerm> plainMatches,
			final ArrayList<RankedTerm> prefixMatches,
			final ArrayList<RankedTerm> infixMatches,
			final ArrayList<RankedTerm> suffixMatches,
			final long[] progress,
			final long totalSize) {
		this.job = job;
		this.ranges = ranges;
		this.buffer = buffer;
		this.term = term;

		this.wordMatches = wordMatches;
		this.plainMatches = plainMatches;
		this.prefixMatches = prefixMatches;
		this.infixMatches = infixMatches;
		this.suffixMatches = suffixMatches;
		this.progress = progress;
		this.totalSize = totalSize;
	}

	@Override
	public void prepare() throws IOException {
		final RandomAccessFile file = (RandomAccessFile) getArg(0);

		// pick off the next chunk to process
		final LineChunk range = ranges.get(0);
		ranges.remove(0);
		final long start = range.start;
		final long end = range.end;

		file.seek(start);
		// The range end is inclusive, so start 100 and end 199 read 100 bytes; the whole chunk has
		// to fit in buffer.
		int limit = (int)(end - start + 1);
		int read = file.read(buffer, 0, limit);
		String word;
		// Each line is a key, a tab, then the rest of the line up to a newline; i starts on a key
		// and the tail loop leaves it on that line's newline, so the next ++i lands on the next
		// key.
		for (int i = 0; i < read - 1; ++i) {
			int j = i;
			while (buffer[j] != '\t')
				++j;

			word = new String(buffer, i, j - i, EncodingConstants.CHARSET);

			// A key that contains any separator character is scored as a phrase.
			boolean phrase = false;
			for (int k = i; phrase == false && k < j; ++k)
				phrase = SearchTerms.isSeparator((char) buffer[k]);

			int wordCutoff;
			int score;
			if (phrase == true) {
				// get a base score from overall, then keep the best score of each single word
				wordCutoff = score = TextUtils.editDistance((CharSequence) word, (CharSequence) term);
				int originalLength = word.length();

				int main = 0;
				while (main < originalLength) {
					// Skip separators to find a word's start, then scan to the next separator for
					// its end; "big cat" yields [0,3) and [4,7).
					for (; originalLength > main && SearchTerms.isSeparator(word.charAt(main)); ++main);
					int start2 = main;
					++main;
					for (; originalLength > main && !SearchTerms.isSeparator(word.charAt(main)); ++main);
					int end2 = main;

					// Rejects the empty tail left when a key ends in separators: for "ab " the
					// second pass gives start 3 and end 4, and 4 is past the length 3.
					if (0 <= start2 && end2 <= originalLength) {
						score = TextUtils.editDistance(word.subSequence(start2, end2), term);
						wordCutoff = wordCutoff < score ? wordCutoff : score;
					}
				}
			}
			else
				wordCutoff = score = TextUtils.editDistance((CharSequence) word, (CharSequence) term);

			// Example for term "cat": "cats" has diff 1 and position 0, so it is a prefix; "scat"
			// has position 1, equal to diff, so it is a suffix; "scats" is an infix. An exact
			// match has diff 0 and fits none of the three.
			int diff = word.length() - term.length();
			int distance = Math.abs(diff);
			int position = TextUtils.indexOf(word, term);
			boolean prefix = (position != -1) && (position == 0) && diff != 0;
			boolean suffix = (position != -1) && (position == diff) && diff != 0;
			boolean infix = (position != -1) && diff != 0 && !prefix && !suffix;

			// Phrases are ranked by their best word distance plus 5, and single words by their raw
			// distance; each request field sets the bound for its bucket.
			if (phrase == true)
				RankedTerm.insertBounded(wordMatches, job.request.prefixScore, word, 5 + wordCutoff, 4);
			else
				RankedTerm.insertBounded(plainMatches, job.request.exactScore, word, score, 2);

			// Affix scores are a fixed base plus the length gap, so "cats" as a prefix of "cat"
			// scores 27 + 1 = 28.
			if (prefix == true)
				RankedTerm.insertBounded(prefixMatches, job.request.suffixScore, word, 27 + distance, 8);
			if (infix == true)
				RankedTerm.insertBounded(infixMatches, job.request.fuzzyScore, word, 25 + distance, 16);
			if (suffix == true)
				RankedTerm.insertBounded(suffixMatches, job.request.phoneticScore, word, 23 + distance, 32);

			// go to the end of the line and repeat
			for (i = j; buffer[i] != '\n'; ++i);
		}

		progress[0] += (end - start + 1);

		// merge all matches so far for the progress notice, sorted by score
		final ArrayList<ArrayList<RankedTerm>> merged = new ArrayList<ArrayList<RankedTerm>>(5);
		merged.add(plainMatches);
		merged.add(wordMatches);
		merged.add(prefixMatches);
		merged.add(infixMatches);
		merged.add(suffixMatches);
		final ArrayList<RankedTerm> ranked = RankedTerm.merge(merged);
		Collections.sort(ranked, ScoredName.ORDER);
		final String matches = RankedTerm.join(ranked);
		// Progress is a percentage of the file's bytes; Math.max keeps an empty file from dividing
		// by zero.
		job.callback.onNotice((int)(progress[0] * 100 / Math.max(1, totalSize)), matches);
	}
}
