package com.cyrezo.fora;

import com.cyrezo.fora.util.core.task.NullResultTask;

/**
 * Adapts a Runnable to NullResultTask by running the wrapped task inside prepare on the calling
 * thread.
 */
class RunnableJobC extends NullResultTask {
    final Runnable task;
    final MainController host;

    RunnableJobC(MainController host, Runnable task) {
        this.host = host;
        this.task = task;
    }

    @Override
    public void prepare() {
        task.run();
    }

}
