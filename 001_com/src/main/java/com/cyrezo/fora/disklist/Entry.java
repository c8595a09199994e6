/*
 * One timestamped text record, stored on disk as "timestamp<TAB>text". The first constructor turns
 * CR, LF and tab in the text into spaces, so toLine yields a single line that the parsing
 * constructor splits at its first tab; for example, "12\ta b" parses to 12 and "a b". Equality and
 * hash use only the text.
 */
package com.cyrezo.fora.disklist;

import java.util.Objects;

public class Entry {
    public long timestamp;
    public String text;
    
    public Entry(long timestamp, String text) {
        this.timestamp = timestamp;
        this.text = text.replaceAll("[\r\n\t]", " ");
    }
    
    /**
     * Throws when the line has no tab or its prefix is not a long; every reader in this package
     * catches that and skips the line.
     */
    public Entry(String line) {
        int sep = line.indexOf("\t");
        timestamp = Long.parseLong(line.substring(0, sep));
        text = line.substring(sep + 1);
    }
    
    public String toLine() {
        return timestamp + "\t" + text;
    }
    
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        Entry that = (Entry)o;
        return Objects.equals(text, that.text);
    }
 
    @Override
    public int hashCode() {
        return text != null ? text.hashCode() : 0;
    }
}
