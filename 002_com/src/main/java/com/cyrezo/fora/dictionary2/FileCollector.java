/*
 * Walks a file tree depth-first and collects every regular file the given FileMatcher accepts,
 * returning them as an array. A shared counter caps the walk.
 */
package com.cyrezo.fora.dictionary2;

import java.io.File;
import java.util.ArrayList;

public class FileCollector {
    private static final int LIMIT = 2048;
    private ArrayList matches;
    /**
     * visited and limitReached are not reset by listFiltered, so they carry over between calls on
     * one instance; ImportTask creates a new collector for each walk.
     */
    private int visited = 0;
    private boolean limitReached = false;

    public File[] listFiltered(File root, FileMatcher matcher) {
        matches = new ArrayList();
        collectInto(root, matcher);

        return (File[])matches.toArray(new File[matches.size()]);
    }

    // Stops descending once more than LIMIT entries have been visited
    private void collectInto(File root, FileMatcher matcher) {
        if (!limitReached) {
            // The check runs before the increment, so the 2050th entry sets the flag yet is still
            // processed; every later call returns at once.
            if (visited++ > LIMIT) {
                limitReached = true;
            }

            if (root.isFile()) {
                if (matcher.accept(root)) {
                    matches.add(root);
                }
            } else {
                // listFiles gives null for paths it cannot list, and those are skipped.
                File[] children = root.listFiles();

                if (children != null) {
                    File[] items = children;
                    int length = children.length;

                    for (int i = 0; i < length; i++) {
                        File item = items[i];

                        collectInto(item, matcher);
                    }
                }
            }
        }
    }
}
