/*
 * Holds a runnable with its delay and the creation time from which DelayedWorkerLoop measures that
 * delay.
 */
package com.cyrezo.fora.disklist;

class DelayedTask {
    public long time;
    public Runnable task;
    public long delay;
    public DelayedTask(Runnable task, long delay) {
        this.time = System.currentTimeMillis();
        this.task = task;
        this.delay = delay;
    }
}
