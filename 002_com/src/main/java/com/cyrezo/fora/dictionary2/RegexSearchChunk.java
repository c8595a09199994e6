/*
 * Applies a regular expression to the keys in one chunk of a keys index and adds every match to a
 * result set shared with RegexSearchTask. Like the fuzzy chunk, prepare takes and removes the
 * first range, reads it into the shared buffer and adds its byte count to the shared progress. It
 * then reports a percentage through onCount.
 */
package com.cyrezo.fora.dictionary2;

import com.cyrezo.fora.core.util.EncodingConstants;
import com.cyrezo.fora.util.core.task.NullResultTask;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

class RegexSearchChunk extends NullResultTask {
	final RegexSearchTask job;
	final ArrayList<LineChunk> ranges;
	final byte[] buffer;

	final Pattern pattern;
	final HashSet<ScoredName> results;
	final long[] progress;
	final long totalSize;

	RegexSearchChunk(
			final RegexSearchTask job,
			final ArrayList<LineChunk> ranges,
			final byte[] buffer,
			final Pattern pattern,
			final HashSet<ScoredName> results,
			final long[] progress,
			final long totalSize) {
		this.job = job;
		this.ranges = ranges;
		this.buffer = buffer;

		this.pattern = pattern;
		this.results = results;
		this.progress = progress;
		this.totalSize = totalSize;
	}
	@Override
	public void prepare() throws IOException {
		try {
			final RandomAccessFile file = (RandomAccessFile) getArg(0);

			// pick off the next chunk to process
			final LineChunk range = ranges.get(0);
			ranges.remove(0);
			final long start = range.start;
			final long end = range.end;

			file.seek(start);
			int limit = (int)(end - start + 1);
			int read = file.read(buffer, 0, limit);
			// The keys are joined into one newline-separated text, so the pattern runs once per
			// chunk rather than once per line.
			StringBuilder b = new StringBuilder(read);
			for (int i = 0; i < read - 1; ++i) {
				int j = i;
				while (buffer[j] != '\t')
					++j;

				b.append(new String(buffer, i, j - i, EncodingConstants.CHARSET)).append('\n');

				// Skips the rest of the line after the tab; the loop's ++i then starts the next
				// key.
				for (i = j; buffer[i] != '\n';)
					++i;
			}

			Matcher m = pattern.matcher(b);
			while (m.find()) {
				results.add(new ScoredName(m.group(), 0));

				// request.timeout serves as the cap on the result set; when it is reached, an
				// error is shown and the exception ends the chunk, which ends the whole search
				// loop.
				if (results.size() >= job.request.timeout) {
					job.manager.showError(job.manager.getString("too_many_results"));
					throw new Exception(job.manager.getString("too_many_results"));
				}
			}

			progress[0] += (end - start + 1);
			job.callback.onCount((int)(progress[0] * 100 / Math.max(1, totalSize)));
		} catch (Throwable t) {
			// Every Throwable is rethrown unchanged, so the checked Exception above can leave
			// prepare without being wrapped.
			throw sneakyThrow(t);
		}
	}

	// rethrows a checked exception without declaring it
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		throw (T) thrown;
	}
}
