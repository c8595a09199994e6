/*
 * Wraps a Runnable as a NullResultTask whose prepare step runs it.
 */
package com.cyrezo.fora;

import com.cyrezo.fora.util.core.task.NullResultTask;

class RunnableTask extends NullResultTask {
    final Runnable runnable;
    final MainController owner;

    RunnableTask(MainController owner, Runnable runnable) {
        this.owner = owner;
        this.runnable = runnable;
    }

    @Override
    public void prepare() {
        runnable.run();
    }
}
