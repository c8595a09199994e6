/*
 * Runs submitted tasks one at a time, in submission order, on a thread started by the first
 * submit. Delayed tasks run on a second thread started by the first submitDelayed. submit appends
 * under the queue lock and notifies WorkerLoop. submitDelayed only appends, and DelayedWorkerLoop
 * finds the task by polling.
 */
package com.cyrezo.fora.disklist;

import java.util.ArrayList;

public class SerialWorker {
    private Thread thread = null;
    private String name = null;
    final ArrayList queue = new ArrayList(16);
    private Thread delayedThread = null;
    final ArrayList delayedQueue = new ArrayList(16);
    
    public SerialWorker(String name) {
        this.name = name;
    }
    
    public void submit(Runnable r) {
        synchronized (queue) {
            // The thread is created and started inside the same lock that guards the queue, so one
            // instance never starts two worker threads.
            if (thread == null) {
                thread = new Thread(new WorkerLoop(this), "Worker/" + name);
                thread.start();
            }

            queue.add(r);

            try {
                queue.notifyAll();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }
    
    public void submitDelayed(Runnable r, long ms) {
        synchronized (delayedQueue) {
            // The same check-and-start under the delayedQueue lock keeps a single delayed thread.
            if (delayedThread == null) {
                delayedThread = new Thread(new DelayedWorkerLoop(this), "DelayedWorker/" + name);
                delayedThread.start();
            }

            delayedQueue.add(new DelayedTask(r, ms));
        }
    }
}
