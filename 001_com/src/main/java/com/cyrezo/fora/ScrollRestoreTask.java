/*
 * Runs after layout on first start. It finishes the task whose id StartupFinisher started, then
 * restores the scroll position with argument 0.
 */
package com.cyrezo.fora;

class ScrollRestoreTask implements Runnable {
    final StartupFinisher parent;
    final long timestamp;

    ScrollRestoreTask(StartupFinisher parent, long timestamp) {
        this.parent = parent;
        this.timestamp = timestamp;
    }

    @Override
    public void run() {
        this.parent.parent.parent.parent.owner.outer.finishTask(timestamp);
        this.parent.parent.parent.parent.owner.outer.restoreScrollPosition(0);
    }
}
