package com.cyrezo.fora;

import com.cyrezo.fora.util.task.NullResultTask;

/**
 * It handles the answer to the overwrite confirmation before copying the files.
 *
 * @see CopyOverwriteCallback#onResult
 */
class CopyOverwriteCallback implements BooleanListener {
    CopyOverwriteCallback(CopyConfirmAction parent, NullResultTask next) {
        this.parent = parent;
        this.next = next;
    }

    /**
     * Records the answer to the overwrite confirmation and continues.
     */
    @Override
    public void onChoice(boolean yes) {
        // A no leaves sameTarget false, so CopyExecuteAction copies nothing. next runs in either
        // case.
        if (yes)
            parent.callback.listener.sameTarget = true;
        next.invoke();
    }

    final CopyConfirmAction parent;
    final NullResultTask next;
}
