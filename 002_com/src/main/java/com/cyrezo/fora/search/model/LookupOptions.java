/*
 * Options for a lookup query. By default, case and accents are ignored, matching is exact and not
 * fuzzy, results are capped at 100, and ids starts as null.
 */
package com.cyrezo.fora.search.model;

public class LookupOptions {
    public String query;
    public boolean ignoreCase;
    public boolean ignoreAccents;
    public int maxResults;
    public boolean exact;
    public boolean fuzzy;
    public long[] ids;

    public LookupOptions(String query) {
        this.ignoreCase = true;
        this.ignoreAccents = true;
        this.maxResults = 100;
        this.exact = true;
        this.fuzzy = false;
        this.query = query;
        this.ids = null;
    }
}
