/*
 * Holds a dictionary file's path, its compression flag and its size; timeout starts at 1000, and
 * since every field is public, any of them can be changed.
 */
package com.cyrezo.fora.search.model;

public class DictionaryInfo {
    public String path;
    public boolean compressed;
    public long size;
    public int timeout;

    public DictionaryInfo(String path, boolean compressed, long size) {
        this.timeout = 1000;
        this.path = path;
        this.compressed = compressed;
        this.size = size;
    }
}
