/*
 * Takes tasks from the front of the worker's queue one at a time and runs each outside the lock,
 * printing and swallowing anything it throws. Before waiting, it checks again under the lock that
 * the queue is empty, so a task added while another ran is picked up without needing a notify.
 */
package com.cyrezo.fora.disklist;

class WorkerLoop implements Runnable {
    final SerialWorker worker;
    
    WorkerLoop(SerialWorker worker) {
        this.worker = worker;
    }
    
    @Override
    public void run() {
        for (;;) {
            Runnable r = null;
            synchronized (worker.queue) {
                if (worker.queue.size() != 0) {
                    r = (Runnable)worker.queue.get(0);
                    worker.queue.remove(0);
                }
            }

            if (r != null) {
                try {
                    r.run();
                } catch (Throwable ex) {
                    ex.printStackTrace();
                }
            }

            synchronized (worker.queue) {
                if (worker.queue.size() == 0) {
                    try {
                        // Waits with no timeout. submit calls notifyAll under this same lock, so a
                        // notify cannot slip in between the emptiness check and the wait.
                        worker.queue.wait();
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            }
        }
    }
}
