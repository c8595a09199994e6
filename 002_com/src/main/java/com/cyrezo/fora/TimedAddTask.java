/*
 * Adds id to the owner's pending ids under pendingLock and refreshes the pending state. Unless
 * timeout is -1, it also schedules TimedAddCallbackTask to remove the id after timeout.
 */
package com.cyrezo.fora;

class TimedAddTask implements Runnable {
    final long id;
    final long timeout;
    final MainController owner;

    TimedAddTask(MainController owner, long id, long timeout) {
        this.owner = owner;
        this.id = id;
        this.timeout = timeout;
    }

    @Override
    public void run() {
        synchronized (owner.pendingLock) {
            owner.pendingIds.add(Long.valueOf(id));
        }

        owner.updatePending();

        if (timeout != -1L) {
            owner.schedule(new TimedAddCallbackTask(this), timeout);
        }
    }
}
