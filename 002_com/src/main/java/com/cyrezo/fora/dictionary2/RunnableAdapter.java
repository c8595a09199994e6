/*
 * Runs the wrapped task's runnable from prepare().
 */
package com.cyrezo.fora.dictionary2;

import com.cyrezo.fora.util.core.task.NullResultTask;

class RunnableAdapter extends NullResultTask {
    final LoopTask parent;
    final RunnableTask task;

    RunnableAdapter(LoopTask parent, RunnableTask task) {
        super();
        this.parent = parent;
        this.task = task;
    }

    @Override
    public void prepare() {
        task.runnable.run();
    }
}
