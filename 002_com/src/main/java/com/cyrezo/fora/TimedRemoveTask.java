/*
 * Counterpart of TimedAddTask: removes id from the owner's pending ids under pendingLock, then
 * refreshes the pending state.
 */
package com.cyrezo.fora;

class TimedRemoveTask implements Runnable {
    final long id;
    final MainController owner;

    TimedRemoveTask(MainController owner, long id) {
        this.owner = owner;
        this.id = id;
    }

    @Override
    public void run() {
        synchronized (owner.pendingLock) {
            owner.pendingIds.remove(Long.valueOf(id));
        }

        owner.updatePending();
    }
}
