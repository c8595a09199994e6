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
     * The queries of the entries, in order; the current one is marked with a leading "#", as
     * DictionarySet.getProfileNamesWithSelection marks the current profile.
     */
    public static String[] titles(ArrayList entries, int current) {
        String[] titles = new String[entries.size()];
        for (int i = 0; i < titles.length; i++) {
            String query = ((HistoryEntry) entries.get(i)).query;
            titles[i] = i == current ? "#" + query : query;
        }
        return titles;
    }
}
