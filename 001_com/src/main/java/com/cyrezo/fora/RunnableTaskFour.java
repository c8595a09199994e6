package com.cyrezo.fora;

import com.cyrezo.fora.util.task.NullResultTask;

/**
 * NullResultTask whose exec runs the wrapped Runnable, so a plain Runnable can be used where a
 * NullResultTask is expected.
 */
class RunnableTaskFour extends NullResultTask {
    final Runnable runnable;
    final MainController main;

    RunnableTaskFour(MainController main, Runnable runnable) {
        this.main = main;
        this.runnable = runnable;
    }

    @Override
    public void exec() {
        runnable.run();
    }
}
