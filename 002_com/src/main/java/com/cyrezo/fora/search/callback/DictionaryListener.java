/*
 * Callbacks for dictionary work: deferring an update, setting a result range, receiving dictionary
 * descriptions, and a timestamped completion signal.
 */
package com.cyrezo.fora.search.callback;

public interface DictionaryListener {
    public void runLater(final long idleCount, final Runnable update);
    public void setRange(int limit, int offset);
    public void onDictionaryInfo(final String shortName, final String longName, final String[] contentName, final String[] selection, final String[] excessOptions);
    public void onDone(long timestamp);
}
