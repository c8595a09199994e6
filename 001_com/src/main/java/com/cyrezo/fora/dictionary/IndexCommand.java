/*
 * Indexes one line of a dictionary's key file per exec call, adding search keys to an IndexWriter.
 * Each line's key is stored as its transliteration, its tokens and suffixes, its alphanumeric
 * forms and three phonetic codes, every entry pointing at the line's byte offset held in writer.
 * The shared counters carry that offset, total bytes read and the line count between calls, and
 * the listener flag is set once input runs out. The offset in writer is the running sum of earlier
 * line lengths, so it matches the line only when calls run one after another on the same stream.
 */
package com.cyrezo.fora.dictionary;

import com.cyrezo.fora.core.ProgressMonitor;
import com.cyrezo.fora.index.IndexEntry;
import com.cyrezo.fora.util.Codecs;
import com.cyrezo.fora.util.SyncCounter;
import com.cyrezo.fora.util.SyncFlag;
import com.cyrezo.fora.util.SyncLongCounter;
import com.cyrezo.fora.util.task.NullResultTask;
import com.cyrezo.fora.phonetic.ColognePhoneticKeys;
import com.cyrezo.fora.phonetic.DoubleMetaphoneKeys;
import com.cyrezo.fora.phonetic.NormalizedKeys;
import com.cyrezo.fora.text.TextSearch;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.util.ArrayList;

class IndexCommand extends NullResultTask {
    final byte[] buffer;
    final SyncFlag listener;
    final SyncCounter writer;
    final SyncLongCounter progress;
    final SyncCounter ticker;
    final ProgressMonitor reporter;
    final long startTime;

    IndexCommand(byte[] buffer, SyncFlag listener, SyncCounter writer, SyncLongCounter progress, SyncCounter ticker,
                 ProgressMonitor reporter, long startTime) {
        this.buffer = buffer;
        this.listener = listener;
        this.writer = writer;
        this.progress = progress;
        this.ticker = ticker;
        this.reporter = reporter;
        this.startTime = startTime;
    }

    @Override
    public void exec() throws IOException {
        IndexWriter indexWriter = ((IndexWriter) getArgs(0));
        BufferedInputStream input = ((BufferedInputStream) getArgs(1));
        // Read one line, including its terminating '\n', into the buffer
        int length = 0;
        int read;
        // The buffer must be larger than the longest line, newline included, or the write overruns
        // it.
        while ((read = input.read()) != -1) {
            buffer[length++] = (byte) read;
            if (read == '\n') break;
        }
        // End of input sets the listener and indexes nothing, including any last line that has no
        // terminating newline.
        if (read == -1) {
            listener.set(true);
            return;
        }
        // length - 1 drops the newline before the line is parsed for its key.
        String text = (new com.cyrezo.fora.dictionary.IndexEntry(new String(buffer, 0, length - 1, Codecs.CHARSET_NAME))).key;
        String transliterated = TextSearch.transliterate(text);
        if (!text.equals(transliterated))
            indexWriter.addBytes(transliterated, new IndexEntry(writer.get(), 2, 0xff).toBytes());
        if (TextSearch.containsDelimiter(text)) {
            ArrayList<String> tokens = TextSearch.tokenize(text);
            if (tokens.size() != 0) {
                // Tokens get their position as weight, 0 for the first, while added suffixes and
                // every non-token key use 255.
                ArrayList<Integer> weights = new ArrayList<>(tokens.size() * 2);
                int tokenCount = tokens.size();
                for (int index = 0; index < tokenCount; ++index)
                    weights.add(index);
                ArrayList<String> suffixes = new ArrayList<>(tokens.size());
                // A suffix runs from a token's first occurrence to the end of the text; a token at
                // position 0 is skipped, as is a suffix equal to a token. If "ice cream cone"
                // tokenizes to ice, cream, cone, only "cream cone" is added, giving weights 0, 1,
                // 2 and 255.
                for (int index = 0; index < tokens.size(); ++index) {
                    int position = text.indexOf(tokens.get(index));
                    if (position > 0) {
                        String suffix = text.substring(position);
                        if (!tokens.contains(suffix))
                            suffixes.add(suffix);
                    }
                }
                if (suffixes.size() != 0)
                    for (String suffix : suffixes) {
                        tokens.add(suffix);
                        weights.add(255);
                    }
                int keyCount = tokens.size();
                for (int index = 0; index < keyCount; ++index) {
                    String token = tokens.get(index);
                    indexWriter.addBytes(token, new IndexEntry(writer.get(), 5, weights.get(index)).toBytes());
                    String transliteratedToken = TextSearch.transliterate(token);
                    if (!token.equals(transliteratedToken))
                        indexWriter.addBytes(transliteratedToken, new IndexEntry(writer.get(), 6, weights.get(index)).toBytes());
                }
                String alphanumeric = TextSearch.keepAlphanumeric(text);
                if (alphanumeric.length() != 0)
                    indexWriter.addBytes(alphanumeric, new IndexEntry(writer.get(), 3, 0xff).toBytes());
                String transliteratedAlphanumeric = TextSearch.keepAlphanumeric(transliterated);
                if (transliteratedAlphanumeric.length() != 0 && !alphanumeric.equals(transliteratedAlphanumeric))
                    indexWriter.addBytes(transliteratedAlphanumeric, new IndexEntry(writer.get(), 4, 0xff).toBytes());
            }
        }
        // Both Double Metaphone codes are indexed under the same kind; the alternate may be null.
        String[] metaphoneKeys = (new DoubleMetaphoneKeys()).doubleMetaphone(text);
        if (metaphoneKeys != null) {
            String primaryKey = metaphoneKeys[0];
            if (primaryKey.length() != 0)
                indexWriter.addBytes(primaryKey, new IndexEntry(writer.get(), 7, 0xff).toBytes());
            String alternateKey = metaphoneKeys[1];
            if (alternateKey != null && alternateKey.length() != 0)
                indexWriter.addBytes(alternateKey, new IndexEntry(writer.get(), 7, 0xff).toBytes());
        }
        String[] cologneKeys = (new ColognePhoneticKeys()).cologne(text);
        if (cologneKeys != null) {
            String cologneKey = cologneKeys[0];
            if (cologneKey.length() != 0)
                indexWriter.addBytes(cologneKey, new IndexEntry(writer.get(), 8, 0xff).toBytes());
        }
        String[] normalizedKeys = (new NormalizedKeys()).normalize(text);
        if (normalizedKeys != null) {
            String normalizedKey = normalizedKeys[0];
            if (normalizedKey.length() != 0)
                indexWriter.addBytes(normalizedKey, new IndexEntry(writer.get(), 9, 0xff).toBytes());
        }
        // writer advances last, so every entry above uses this line's starting offset; afterwards
        // it points at the next line.
        progress.addAndGet(length);
        ticker.increment();
        // Report progress only every 32 lines
        if (ticker.get() % 32 == 0) {
            reporter.onProgress(progress.get(), startTime);
            // An abort is checked at the same cadence, so it is noticed only at these points.
            reporter.checkAborted();
        }
        writer.addAndGet(length);
    }
}
