/*
 * Runs a fixed sequence against a lookup server: mark it busy with the stored timestamp and cache
 * flag, optionally save profiles, then run an optional callback.
 */
package com.cyrezo.fora.dictionary2;

import com.cyrezo.fora.dictionary.LookupServer;
public class FlushRunnable implements Runnable {
    final LookupServer owner;
    final boolean clearCache;
    final boolean save;
    final Runnable callback;
    final long timestamp;

    public FlushRunnable(final LookupServer owner, final long timestamp, final boolean clearCache, final boolean save, final Runnable callback) {
        this.owner = owner;
        this.timestamp = timestamp;
        this.clearCache = clearCache;
        this.save = save;
        this.callback = callback;
    }
    @Override
    public void run() {
        // setBusy runs first, so the save and the callback both happen after the server state has
        // been updated.
        owner.setBusy(timestamp, clearCache);
        if (save) owner.saveProfiles();
        // A null callback is allowed and is skipped.
        if (callback != null) callback.run();
    }
}
