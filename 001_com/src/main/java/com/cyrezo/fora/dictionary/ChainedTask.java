/*
 * Saves the owner's current profile first, then runs the wrapped task if one was given, so the
 * profile is saved before the task starts.
 */
package com.cyrezo.fora.dictionary;

class ChainedTask implements Runnable {
    final LookupServer owner;
    final Runnable task;

    ChainedTask(LookupServer owner, Runnable task) {
        this.owner = owner;
        this.task = task;
    }

    @Override
    public void run() {
        owner.saveCurrentProfile();
        if (task != null)
            task.run();
    }
}
