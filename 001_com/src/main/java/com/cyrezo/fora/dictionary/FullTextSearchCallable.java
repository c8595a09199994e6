/*
 * Runs the candidate search of one dictionary volume for FullTextSearchTask. It hands the volume
 * the query words, its own copy of the word groups, the swap file, the parent's batch size and
 * progress monitor, and a fixed numeric constant.
 */
package com.cyrezo.fora.dictionary;

import com.cyrezo.fora.util.task.VoidTask;

import java.io.File;
import java.util.ArrayList;

class FullTextSearchCallable extends VoidTask {

    final FullTextSearchTask parent;

    final boolean unordered;
    final DictionaryVolume options;
    final ArrayList words;
    final ArrayList lists;
    final File swapFile;

    FullTextSearchCallable(FullTextSearchTask parent, boolean unordered, DictionaryVolume options, ArrayList words, ArrayList lists, File swapFile) {
        this.parent = parent;
        this.unordered = unordered;
        this.options = options;
        this.words = words;
        this.lists = lists;
        this.swapFile = swapFile;
    }

    public Object execute() {
        // The volume takes the inverse flag, so an unordered pass is searched with closed set to
        // false.
        boolean closed = !unordered;
        return options.findCandidates(
                words, closed,
                lists, parent.request.batchSize,
                parent.context, 134217728L,
                swapFile);
    }
}
