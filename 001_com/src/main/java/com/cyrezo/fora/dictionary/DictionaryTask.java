/*
 * Pairs an id and a type with the work to run and the action to run on error. cancel only sets a
 * volatile flag, which other threads see at once; nothing here stops an action that is already
 * running.
 */
package com.cyrezo.fora.dictionary;

/** A task queued on the lookup server: its id, its type, the action and what runs on error. */
class DictionaryTask {

    private final long taskId;
    private final int type;
    final Runnable action;
    final Runnable onError;
    private volatile boolean aborted;

    DictionaryTask(long taskId, int type, Runnable action, Runnable onError) {
        this.taskId = taskId;
        this.type = type;
        this.action = action;
        this.onError = onError;
    }

    long getTaskId() {
        return taskId;
    }

    int getType() {
        return type;
    }

    void cancel() {
        aborted = true;
    }

    boolean isAborted() {
        return aborted;
    }
}
