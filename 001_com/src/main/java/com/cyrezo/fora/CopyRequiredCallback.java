package com.cyrezo.fora;

import com.cyrezo.fora.util.task.NullResultTask;

/**
 * It handles the answer to the modification confirmation before copying the files.
 *
 * @see CopyRequiredCallback#onResult
 */
class CopyRequiredCallback implements BooleanListener {
    CopyRequiredCallback(CopyTargetDialogCallback parent, NullResultTask next) {
        this.parent = parent;
        this.next = next;
    }

    @Override
    public void onChoice(boolean yes) {
        // A no leaves recursive false, so CopyConfirmAction stops. next is invoked in both cases.
        if (yes)
            parent.listener.recursive = true;
        next.invoke();
    }

    final CopyTargetDialogCallback parent;
    final NullResultTask next;
}
