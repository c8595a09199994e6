/*
 * Runs delayed tasks forever on its own thread. Each pass picks the due task with the earliest
 * creation time under the queue lock, removes it, and runs it outside the lock. When nothing is
 * due, it waits on the queue for up to 20 ms and checks again, because submitDelayed does not
 * notify. A task that throws is printed and the loop goes on.
 */
package com.cyrezo.fora.disklist;

import java.util.ArrayList;

class DelayedWorkerLoop implements Runnable {
    final SerialWorker worker;
    DelayedWorkerLoop(SerialWorker worker) {
        this.worker = worker;
    }
    
    @Override
    public void run() {
        for (;;) {
            DelayedTask dt = null;

            synchronized (worker.delayedQueue) {
                long min = Long.MAX_VALUE;
                for (DelayedTask d : (ArrayList<DelayedTask>)worker.delayedQueue) {
                    // A task is due once the time elapsed since its creation reaches its delay;
                    // for example, one created at 1000 with delay 500 is due from 1500 on.
                    if (System.currentTimeMillis() - d.time >= d.delay) {
                        if (d.time < min) {
                            dt = d;
                            min = d.time;
                        }
                    }
                }

                if (dt != null) {
                    worker.delayedQueue.remove(dt);
                }
            }

            if (dt != null) {
                try {

                    dt.task.run();

                } catch (Throwable ex) {
                    ex.printStackTrace();
                }
            } else {
                synchronized (worker.delayedQueue) {
                    try {
                        worker.delayedQueue.wait(20);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            }
        }
    }
}
