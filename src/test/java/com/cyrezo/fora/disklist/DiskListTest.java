/*
 * Fills a history list file with four entries, waiting for each add to report back before the
 * next. It then searches the file for "cat" and collects the texts handed to the search callback.
 * All four entries fall within the limit of 25, and the exact match must come first.
 */
package com.cyrezo.fora.disklist;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.cyrezo.fora.core.ProgressMonitor;
import java.io.File;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** History and bookmarks are kept in these list files. */
class DiskListTest {

    @TempDir
    Path dir;

    @Test
    void aSearchListsTheClosestEntriesUpToItsLimitClosestFirst() throws Exception {
        File file = new File(dir.toFile(), "History.dlist");
        String[] texts = {"cat", "car", "cart", "dog"};
        for (int i = 0; i < texts.length; i++) {
            CompletableFuture<Void> added = new CompletableFuture<>();
            // The first values run 100, 99, 98, 97. The add reports through its callback, so
            // waiting on this future keeps the four writes in order.
            DiskList.addEntry(file, new Entry(100 - i, texts[i]), () -> added.complete(null));
            added.get(10, TimeUnit.SECONDS);
        }
        CompletableFuture<Entry[]> found = new CompletableFuture<>();
        DiskList.searchEntries(file, "cat", 25, (entries, dayBreaks) -> found.complete(entries), new ProgressMonitor());
        ArrayList<String> results = new ArrayList<>();
        for (Entry entry : found.get(10, TimeUnit.SECONDS)) {
            results.add(entry.text);
        }
        assertEquals(4, results.size(), results.toString());
        assertEquals("cat", results.get(0));
    }
}
