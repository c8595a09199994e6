/*
 * Builds a full-text index of translations, one dictionary line per exec call: it reads the key,
 * translates it through the dictionary, turns the result into plain text and indexes each
 * lowercased word. Every entry holds the line's byte offset from counter and the word's position
 * in the translation; shared counters track offset, bytes and lines across calls, and the listener
 * flag marks the end of input.
 */
package com.cyrezo.fora.dictionary;

import com.cyrezo.fora.MainController;
import com.cyrezo.fora.core.ProgressMonitor;
import com.cyrezo.fora.format2.FormatHelper;
import com.cyrezo.fora.index.PositionEntry;
import com.cyrezo.fora.util.Codecs;
import com.cyrezo.fora.util.SyncCounter;
import com.cyrezo.fora.util.SyncFlag;
import com.cyrezo.fora.util.SyncLongCounter;
import com.cyrezo.fora.util.task.NullResultTask;
import com.cyrezo.fora.text.TextSearch;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.util.ArrayList;

class SuggestCommand extends NullResultTask {
    final byte[] buffer;
    final SyncFlag listener;
    final FormatHelper dictionaries;
    final SyncCounter counter;
    final SyncLongCounter progress;
    final SyncCounter ticker;
    final ProgressMonitor reporter;
    final long startTime;

    SuggestCommand(byte[] buffer, SyncFlag listener, FormatHelper dictionaries, SyncCounter counter,
                   SyncLongCounter progress, SyncCounter ticker, ProgressMonitor reporter, long startTime) {
        this.buffer = buffer;
        this.listener = listener;
        this.dictionaries = dictionaries;
        this.counter = counter;
        this.progress = progress;
        this.ticker = ticker;
        this.reporter = reporter;
        this.startTime = startTime;
    }

    @Override
    public void exec() throws IOException {
        BufferedInputStream input = ((BufferedInputStream) getArgs(0));
        Dictionary dictionary = ((Dictionary) getArgs(1));
        IndexWriter indexWriter = ((IndexWriter) getArgs(2));
        // Read one line, including its terminating '\n', into the buffer
        int length = 0;
        int read;
        // The buffer must hold the longest line plus its newline.
        while ((read = input.read()) != -1) {
            buffer[length++] = (byte) read;
            if (read == '\n') break;
        }
        // End of input sets the listener; a last line without a newline is not indexed.
        if (read == -1) {
            listener.set(true);
            return;
        }
        String translation = Dictionary.translate(dictionary,
			(new IndexEntry(new String(buffer, 0, length - 1, Codecs.CHARSET_NAME))).key,
			dictionaries);
        translation = MainController.toPlainText(translation);
        // A null plain-text result adds no entries, but the line still counts toward progress and
        // the offset.
        if (translation != null) {
            ArrayList<String> tokens = TextSearch.tokenize(translation);
            int tokenCount = tokens.size();
            for (int index = 0; index < tokenCount; ++index) {
                String token = Codecs.toLower(tokens.get(index));
                String transliterated = TextSearch.transliterate(token);
                // Lowercasing comes before transliteration, and the entry's second field is the
                // word's position, 0 for the first word.
                byte[] entry = (new PositionEntry(counter.get(), index)).toBytes();
                // When transliteration changes the word, one entry is stored under both spellings
                // in a single call rather than added twice.
                if (token.equals(transliterated))
                    indexWriter.addBytes(token, entry);
                else
                    indexWriter.addBytesWithKeys(new String[]{token, transliterated}, entry);
            }
        }
        progress.addAndGet(length);
        ticker.increment();
        // Report progress only every 32 lines
        if (ticker.get() % 32 == 0) {
            reporter.onProgress(progress.get(), startTime);
            reporter.checkAborted();
        }
        // Advanced last so all entries of this line share its starting offset.
        counter.addAndGet(length);
    }
}
