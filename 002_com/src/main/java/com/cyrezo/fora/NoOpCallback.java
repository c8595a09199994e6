/*
 * Empty action that QueueCallbackTask queues in place of a null callback.
 */
package com.cyrezo.fora;

class NoOpCallback implements Action {
    final QueueCallbackTask task;

    NoOpCallback(QueueCallbackTask task) {
        this.task = task;
    }

    @Override
    public void execute() {
    }
}
