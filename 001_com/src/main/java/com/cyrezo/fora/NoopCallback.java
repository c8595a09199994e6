package com.cyrezo.fora;

/**
 * Action that does nothing, used by ListenerLabelTask when no callback was supplied.
 */
class NoopCallback implements Action {
    final ListenerLabelTask task;

    NoopCallback(ListenerLabelTask task) {
        this.task = task;
    }

    @Override
    public void execute() {
    }
}
