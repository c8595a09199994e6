package com.cyrezo.fora;

import com.cyrezo.fora.util.SyncFlag;

/**
 * ResumeTask - Resume operation task
 *
 * <p>Posts the resume check to the UI thread.</p>
 */
class ResumeTask implements Runnable {
    /** The main controller. */
    final MainController owner;
    /** The sync flag. */
    final SyncFlag flag;

    ResumeTask(MainController owner, SyncFlag flag) {
        this.owner = owner;
        this.flag = flag;
    }

    @Override
    public void run() {
        // Only posts. The flag check and resume run later on the UI thread in ResumeRunnable.
        owner.runOnUi(new ResumeRunnable(this));
    }
}
