/*
 * Processes the head chunk of the keys file for DictionaryLoadTask. It reads the chunk's bytes
 * into the shared buffer and splits them into records, where a key ends at a tab and a line ends
 * at a newline. Each key is scored against the query by edit distance and filed into candidate
 * lists according to where the query occurs in it. The five lists, the chunk list and the position
 * counter belong to the task and are shared across actions. After each chunk, the merged and
 * sorted candidates and a percent value go to the listener.
 */
package com.cyrezo.fora.dictionary;

import com.cyrezo.fora.text.TextUtils;
import com.cyrezo.fora.text.TextSearch;
import com.cyrezo.fora.util.EncodingConstants;
import com.cyrezo.fora.util.task.NullResultTask;

import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.Collections;

class LoadChunkAction extends NullResultTask {

    final DictionaryLoadTask task;

    final ArrayList lists;
    final byte[] buffer;
    final String query;
    final ArrayList wordMatches;
    final ArrayList prefixMatches;
    final ArrayList suffixMatches;
    final ArrayList infixMatches;
    final ArrayList exactMatches;
    final long[] positions;
    final long total;

    LoadChunkAction(DictionaryLoadTask task, ArrayList lists, byte[] buffer, String query,
        ArrayList wordMatches, ArrayList prefixMatches,
        ArrayList suffixMatches, ArrayList infixMatches, ArrayList exactMatches,
        long[] position, long total) {
        this.task = task;
        this.lists = lists;
        this.buffer = buffer;
        this.query = query;
        this.wordMatches = wordMatches;
        this.prefixMatches = prefixMatches;
        this.suffixMatches = suffixMatches;
        this.infixMatches = infixMatches;
        this.exactMatches = exactMatches;
        this.positions = position;
        this.total = total;
    }

    public void exec()
                    throws IOException {
        // The open keys file is the first argument given to invoke.
        RandomAccessFile keysIn = (RandomAccessFile)getArgs(0);

        FileChunk chunk = (FileChunk)lists.get(0);
        // Removing the head is what lets the caller's chunk loop end.
        lists.remove(0);

        long start = chunk.start;
        long end = chunk.end;

        keysIn.seek(start);

        // Chunk ends are inclusive, so start 100 and end 199 read 100 bytes.
        int length = (int)(end - start + 1L);
        int count = keysIn.read(buffer, 0, length);
        for (int i = 0; i < count - 1; i++) {
            int pos = i;
            while (buffer[pos] != 9) {
                pos++;
            }

            String s = new String(buffer, i, pos - i,
                    EncodingConstants.CHARSET_NAME);

            boolean splitted = false;

            for (int k = i; k < pos; k++) {
                // Checked on the raw bytes before decoding, with each byte cast to a char.
                char c = (char)buffer[k];
                if (TextSearch.isDelimiter(c)) {
                    splitted = true;

                    break;
                }
            }

            // For a key that splits into words, the distance ends up as the smallest of the whole
            // key's distance and each word's distance to the query.
            int distance = TextUtils.levenshteinDistance(s, this.query);

            if (splitted) {
                int mainLength = s.length();
                int index = 0;
                while (index < mainLength) {
                    while ((mainLength > index) &&
                        (TextSearch.isDelimiter(s.charAt(index)))) {
                        index++;
                    }

                    int start2 = index++;
                    while ((mainLength > index) &&
                                    (TextSearch.isWordChar(s.charAt(index)))) {
                        index++;
                    }

                    int end2 = index;
                    if (end2 > mainLength) {
                        break;
                    }

                    int d = TextUtils.levenshteinDistance(s
                            .subSequence(start2, end2), this.query);

                    distance = Math.min(distance, d);
                }
            }

            int plus = s.length() - this.query.length();
            int del = Math.abs(plus);

            int offset = TextUtils.indexOfSequence(s, this.query);

            // Example with a 3-letter query: a 4-letter key holding it at offset 0 gives plus 1
            // and isSuffix; a 6-letter key holding it at offset 3 gives plus 3 and isPostfix; a
            // 5-letter key holding it at offset 1 gives plus 2 and isInfix. A key equal in length
            // to the query sets none of the three.
            boolean isSuffix = (offset == 0) && (plus != 0);

            boolean isPostfix = (offset != -1) && (offset == plus) && (plus != 0);

            boolean isInfix = (offset != -1) && (plus != 0) && (!isSuffix) &&
                                            (!isPostfix);

            // Every key lands in exactly one of these two lists, and a multi-word key is passed a
            // score 5 higher than its distance.
            if (splitted) {
                WordEntry.addLimited(this.wordMatches,
                    this.task.request.prefixWeight, s, 5 + distance, 4);
            } else {
                WordEntry.addLimited(this.prefixMatches,
                    this.task.request.exactWeight, s, distance, 2);
            }

            if (isSuffix) {
                WordEntry.addLimited(this.suffixMatches,
                    this.task.request.fuzzyWeight, s, 27 + del, 8);
            }

            if (isInfix) {
                WordEntry.addLimited(this.infixMatches,
                    this.task.request.synonymWeight, s, 25 + del, 16);
            }

            if (isPostfix) {
                WordEntry.addLimited(this.exactMatches,
                    this.task.request.maxScore, s, 23 + del, 32);
            }

            // Skips to the newline; the loop's increment then puts i on the first byte of the next
            // record.
            for (i = pos; buffer[i] != 10; i++) {
            }
        }

        // Advances by the chunk's byte range, not by the count actually read.
        positions[0] += end - start + 1L;

        ArrayList containers = new ArrayList(5);
        containers.add(this.prefixMatches);

        containers.add(this.wordMatches);

        containers.add(this.suffixMatches);
        containers.add(this.infixMatches);

        containers.add(this.exactMatches);

        ArrayList merged = WordEntry.merge(containers);
        Collections.sort(merged, RankedWord.entryOrder);

        // Percent of the file covered: 32768 of 131072 bytes gives 25, and Math.max avoids
        // dividing by zero on an empty file.
        task.listener.setName(
            (int)(positions[0] * 100L / Math.max(1L, this.total)),
            WordEntry.joinWords(merged));
    }
}
