/*
 * Mutable settings for one text search. The defaults are flags 63, depth 3 and mode 1, with the
 * cache on, and not reversed, partial or cancelled.
 */
package com.cyrezo.fora.search.model;

import com.cyrezo.fora.format.MarkupCallback;
import com.cyrezo.fora.disklist.PropertyList;

import java.io.File;

public class SearchParams {
    public String word;
    public int flags;
    public MarkupCallback callback;
    public int limit;
    /**
     * Starts as null; when it is set, TextLookupTask sorts this array in place before searching.
     */
    public long[] ids;
    public PropertyList dictionary;
    public File file;

    public boolean cancelled;
    public int depth;
    public int mode;
    public boolean useCache;
    public boolean reverse;
    public boolean partial;
    public SearchParams(final String word, final PropertyList dictionary, final MarkupCallback callback, final File file) {
        this.flags = 63;
        this.useCache = true;
        this.reverse = false;
        // TextLookupTask passes limit to the whole-text search, so this default puts no practical
        // cap on the number of hits.
        this.limit = Integer.MAX_VALUE;
        this.depth = 3;
        this.mode = 1;
        this.ids = null;
        this.cancelled = false;
        this.partial = false;
        this.word = word;
        this.dictionary = dictionary;
        this.callback = callback;
        this.file = file;
    }
}
