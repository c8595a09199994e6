/*
 * Query text plus flags, which default to 63 and are passed to each volume scan.
 */
package com.cyrezo.fora.search.model;

public class Query {
    public String text;
    public int flags;
    public boolean reverse;

    public Query(String text) {
        this.flags = 63;
        this.reverse = false;
        this.text = text;
    }
}
