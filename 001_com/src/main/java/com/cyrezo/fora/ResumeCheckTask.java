package com.cyrezo.fora;

import com.cyrezo.fora.util.SyncFlag;

/**
 * ResumeCheckTask - Resumes the platform once
 *
 * <p>Sets the flag and resumes the platform if the flag was not set yet.</p>
 */
class ResumeCheckTask implements Runnable {
    /** The main controller. */
    final MainController owner;
    /** The sync flag. */
    final SyncFlag flag;

    ResumeCheckTask(MainController owner, SyncFlag flag) {
        this.owner = owner;
        this.flag = flag;
    }

    @Override
    public void run() {
        // Same check as ResumeRunnable, but on whatever thread executes this task. A flag that is
        // already set skips resume.
        if (!flag.get()) {
            flag.set(true);
            owner.platform.update();
        }
    }
}
