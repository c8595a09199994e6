/*
 * Sets the controller's cached query, results and selection to null and empties its contents,
 * reaching the controller through the parent chain.
 */
package com.cyrezo.fora;

class ClearCachesTask implements Runnable {
    final StartupTask parent;

    ClearCachesTask(StartupTask parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        this.parent.parent.parent.owner.outer.lastQuery = null;
        this.parent.parent.parent.owner.outer.lastResults = null;
        this.parent.parent.parent.owner.outer.lastSelection = null;
        this.parent.parent.parent.owner.outer.contents.clear();

    }
}
