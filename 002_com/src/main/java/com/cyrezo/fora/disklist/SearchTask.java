/*
 * Scans the whole list file under the shared DiskList lock and keeps up to maxResults entries that
 * score lowest against the query. The score comes from TextUtils.compareNormalized, where lower
 * means closer. The monitor is attached to the raw file stream and given the file before
 * decompression starts. After each insertion the kept list is re-sorted with a
 * SimilarityComparator, and the score of its last element serves as the current worst. The
 * listener gets the kept entries and an empty tips array.
 */
package com.cyrezo.fora.disklist;

import static com.cyrezo.fora.disklist.DiskList.ensureExists;
import static com.cyrezo.fora.disklist.DiskList.lock;

import com.cyrezo.fora.core.ProgressMonitor;
import com.cyrezo.fora.util.CommonUtils;
import com.cyrezo.fora.cache.BomSkippingReader;
import com.cyrezo.fora.cache.IoUtils;
import com.cyrezo.fora.cache.LimitedInputStream;
import com.cyrezo.fora.core.util.StringUtils;
import com.cyrezo.fora.text2.TextUtils;

import java.io.BufferedReader;
import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.zip.GZIPInputStream;

final class SearchTask implements Runnable {

    final int maxResults;
    final File file;
    final String key;
    final ProgressMonitor listener;
    final SearchResultListener resultListener;

    SearchTask(int maxResults, File file, String key,
            ProgressMonitor listener, SearchResultListener resultListener) {
        this.maxResults = maxResults;
        this.file = file;
        this.key = key;
        this.listener = listener;
        this.resultListener = resultListener;
    }

    @Override public void run() {
        synchronized (lock) {
            ArrayList<IndexedLine> arrayList = new ArrayList<IndexedLine>(maxResults);
            ensureExists(file);
            BufferedReader reader = null;
            SimilarityComparator comparator = new SimilarityComparator(key);
            try {
                LimitedInputStream is = new LimitedInputStream(file);
                is.setListener(listener);
                // The monitor must not be null. It is used here inside the try without a check, so
                // a null monitor ends the search with an empty result.
                listener.setTotalFromFile(file);
                reader = BomSkippingReader.openBufferedReader(new GZIPInputStream(
                        is), StringUtils.CHARSET);
                String line;
                while ((line = reader.readLine()) != null) {
                    if (line.length() != 0) {
                        IndexedLine e = null;
                        try {
                            e = new IndexedLine(line);
                        } catch (Exception e1) {
                        }
                        if (e != null) {
                            final int similarity = TextUtils.compareNormalized(key, e.text);
                            final String lastText = arrayList.size() != 0
                                    ? arrayList.get(arrayList.size() - 1).text : null;
                            // The last element's score is recomputed for each line. When the list
                            // is empty, Integer.MAX_VALUE lets the first entry in.
                            final int best = lastText != null ? TextUtils
                                    .compareNormalized(key, lastText)
                                    : Integer.MAX_VALUE;
                            // Only a strictly lower score displaces a kept entry. Example with
                            // maxResults 2 and kept scores 0 and 5: a line scoring 3 enters, and
                            // after sorting the list is cut back to two by removing its last
                            // element. Another line scoring 5 does not enter.
                            if (arrayList.size() < maxResults || similarity < best) {
                                // An entry equal by equals to one already kept is not added again,
                                // but the list is still sorted and trimmed.
                                if (!arrayList.contains(e))
                                    arrayList.add(0, e);
                                Collections.sort(arrayList, comparator);
                                if (arrayList.size() > maxResults)
                                    arrayList.remove(arrayList.size() - 1);
                            }
                        }
                    }
                }
            } catch (Exception e) {
                CommonUtils.logException(e);
            } finally {
                IoUtils.closeQuietly(reader);
            }
            if (resultListener != null) {
                // Called under the lock, also after a logged failure, with whatever was kept until
                // then.
                resultListener.onResults(arrayList.toArray(new IndexedLine[arrayList.size()]), new int[0]);
            }
        }
    }
}
