/*
 * Mutable record for one page of the browse history. scrollX and scrollY start at 0 and are set
 * afterwards. The static titles helper turns a list of entries into their queries.
 */
package com.cyrezo.fora.dictionary;

import java.util.ArrayList;

/**
 * One page of the browse history: the lookup index and query it showed, when it was last shown,
 * and the scroll position the page reported.
 */
public class HistoryEntry {

    public int index;
    public String query;
    public long lastAccess;
    public int scrollX;
    public int scrollY;

    public HistoryEntry(int index, String query, long lastAccess) {
        this.index = index;
        this.query = query;
        this.lastAccess = lastAccess;
    }

    /**
     * The queries of the entries, in order.
     */
    public static String[] titles(ArrayList entries) {
        String[] titles = new String[entries.size()];
        for (int i = 0; i < titles.length; i++) {
            // Each item is cast to HistoryEntry; a null query stays null in the array.
            titles[i] = ((HistoryEntry) entries.get(i)).query;
        }
        return titles;
    }
}
