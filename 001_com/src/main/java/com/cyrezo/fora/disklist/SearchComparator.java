/*
 * Orders entries by fuzzy distance from the query, smallest first, and falls back to
 * DiskList.entryComparator (newest first, then text) when distances are equal. Each comparison
 * computes both distances again.
 */
package com.cyrezo.fora.disklist;

import com.cyrezo.fora.text.TextUtils;

import java.util.Comparator;

class SearchComparator implements Comparator {
    
    private String query;
    
    public SearchComparator(String query) {
        this.query = query;
    }
    
    public int compareByDistance(Entry x, Entry y) {
        int xd = TextUtils.fuzzyDistance(query, x.text);
        int yd = TextUtils.fuzzyDistance(query, y.text);
        
        return xd > yd ? 1 : (xd < yd ? -1 :
            DiskList.entryComparator.compare(x, y));
    }
    
    @Override
    public int compare(Object x, Object y) {
        return compareByDistance((Entry)x, (Entry)y);
    }
}
