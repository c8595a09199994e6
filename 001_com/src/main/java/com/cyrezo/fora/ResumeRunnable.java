/*
 * Calls the platform's update only once: the first run sets the shared flag, so later runs skip
 * the call.
 */
package com.cyrezo.fora;

class ResumeRunnable implements Runnable {
    final ResumeTask owner;

    ResumeRunnable(ResumeTask owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        if (!owner.flag.get()) {
            owner.flag.set(true);
            owner.owner.platform.update();
        }
    }
}
