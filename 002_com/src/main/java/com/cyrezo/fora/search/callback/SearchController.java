/*
 * Receiver for a text lookup: TextLookupTask registers its completion notifier through schedule
 * and reports the end of each request through setBusy.
 */
package com.cyrezo.fora.search.callback;

import com.cyrezo.fora.dictionary.ContentEntry;

public interface SearchController {
    public void setRange(int limit, int offset);
    public void schedule(long requestId, Runnable callback);
    public void onResult(ContentEntry searchResult);
    public void setBusy(long requestId, boolean clearCache);
}
