/*
 * Looks up one dictionary by the request's position and scans its keys file, one chunk at a time
 * through LoadChunkAction, for words close to the request's word. LoadChunkAction fills five
 * shared candidate lists and reports progress as it goes. Before any reading, a LoadDoneNotifier
 * is posted under the dictionary's name; when run, it cancels this request id. The abort flag is
 * checked before each chunk. Once reading stops for any reason, the five lists are merged, sorted
 * and sent to the listener with addWords.
 */
package com.cyrezo.fora.dictionary;

import com.cyrezo.fora.util.CommonUtils;
import com.cyrezo.fora.callback.IndexCallback;
import com.cyrezo.fora.model.ScoreEntry;

import java.io.File;
import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Locale;

class DictionaryLoadTask implements Runnable {

    final LookupServer manager;

    final ScoreEntry request;
    final IndexCallback listener;
    final long requestId;

    DictionaryLoadTask(LookupServer manager, ScoreEntry request, IndexCallback listener,
        long requestId) {
        this.manager = manager;
        this.request = request;
        this.listener = listener;
        this.requestId = requestId;
    }

    public void run() {
        // Each list is sized one past the cap the request gives for it, and LoadChunkAction passes
        // that same request field when it adds to the list.
        ArrayList prefixMatches = new ArrayList(request.exactWeight + 1);

        ArrayList wordMatches = new ArrayList(request.prefixWeight + 1);
        ArrayList suffixMatches = new ArrayList(request.fuzzyWeight + 1);
        ArrayList infixMatches = new ArrayList(request.synonymWeight + 1);

        ArrayList exactMatches = new ArrayList(request.maxScore + 1);

        RandomAccessFile keysIn = null;

        Dictionary[] dicts = manager.loadDictionaries();

        Dictionary dictionary = Dictionary.findById(dicts, request.position);

        if (dictionary != null) {
            try {
                listener.postNamed(requestId, new LoadDoneNotifier(this), dictionary.getName2());

                File keysFile = dictionary.getKeysFile();

                keysIn = new RandomAccessFile(keysFile, "r");

                // One buffer is shared by every chunk read, so each chunk has to fit in its 65536
                // bytes.
                byte[] buffer = new byte[65536];
                ArrayList chunks = FileChunk.splitIntoChunks(keysFile, keysIn, buffer);

                long total = keysFile.length();
                // A single-element array lets each LoadChunkAction add its chunk's byte count, so
                // the next action sees the running total.
                long[] position = { 0L };

                loop: {
                    boolean cancelled = false;

                    Locale locale = dictionary.sourceLocale;

                    // Lowercased with the dictionary's source locale, so that locale's case rules
                    // apply to the query.
                    String query = request.word.toLowerCase(locale);
                    // Each action removes the head chunk, so the loop ends when the list is empty
                    // or the request is aborted.
                    while ((!cancelled) && (chunks.size() != 0)) {
                        cancelled = manager.isTaskAborted(requestId);
                        if (cancelled) {
                            break loop;
                        }

                        LoadChunkAction action = new LoadChunkAction(this, chunks, buffer, query,
                            wordMatches, prefixMatches, suffixMatches, infixMatches, exactMatches, position, total);
                        action.invoke(keysIn);
                    }
                }
            } catch (Exception err) {
                CommonUtils.logException(err);
            } finally {
                if (keysIn != null) {
                    try {
                        keysIn.close();
                    } catch (Exception err) {
                    }
                }

                // The containers are added in the same order LoadChunkAction uses for its interim
                // results, so the final list is merged the same way.
                ArrayList containers = new ArrayList(5);
                containers.add(prefixMatches);

                containers.add(wordMatches);
                containers.add(suffixMatches);
                containers.add(infixMatches);

                containers.add(exactMatches);

                ArrayList combined = WordEntry.merge(containers);
                Collections.sort(combined, RankedWord.entryOrder);
                String[] result = WordEntry.toWordArray(
                        (WordEntry[])combined.toArray(new WordEntry[0]));
                listener.addWords(requestId, result);
            }
        } else {
            manager.logMessage("Dictionary not found.");
        }
    }
}
