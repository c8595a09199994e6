/*
 * Plain holder that a lookup fills in. All fields are public and mutable, and the constructor
 * stores its arguments without checks.
 */
package com.cyrezo.fora.dictionary;

/** One article found by a lookup: its title, page element id, html, dictionary id and name. */
public class ContentEntry {

    public String title;
    public String id;
    public String html;
    /**
     * Ties the article back to the dictionary it came from.
     */
    public long dictId;
    public String dictionaryName;

    public ContentEntry(String title, String id, String html, long dictId, String dictionaryName) {
        this.title = title;
        this.id = id;
        this.html = html;
        this.dictId = dictId;
        this.dictionaryName = dictionaryName;
    }
}
