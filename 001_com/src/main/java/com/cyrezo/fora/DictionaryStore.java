/*
 * Declares storage for named entries: saving, removing and testing for an entry, and reading
 * values or entries split by a given separator.
 */
package com.cyrezo.fora;

public interface DictionaryStore {

    void saveEntry(String entryName, String entryValue);

    void removeEntry(String entryValue);

    boolean hasEntry(String entryName, String entryValue);

    String[] getValues(String entryName, String splitter);

    String[] getEntries(String entryName, String splitter);
}
