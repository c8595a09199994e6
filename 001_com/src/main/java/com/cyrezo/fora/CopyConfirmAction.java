package com.cyrezo.fora;

import com.cyrezo.fora.util.task.NullResultTask;

import java.io.File;

/**
 * It checks whether the files already exists on the destination.
 *
 * @see CopyConfirmAction#exec
 */
class CopyConfirmAction extends NullResultTask {
    CopyConfirmAction(CopyTargetDialogCallback callback, File target) {
        this.callback = callback;
        this.target = target;
    }

    /**
     * Checks whether the files already exists on the destination.
     */
    @Override
    public void exec() {
        // If the modification prompt was declined, recursive is still false and nothing happens.
        if (callback.listener.recursive) {
            NullResultTask onYes = new CopyExecuteAction(this);
            // When files exist, the user is asked first. CopyOverwriteCallback sets sameTarget on
            // yes and then invokes CopyExecuteAction.
            if (callback.listener.sameTarget) {
                onYes.invoke();
            }
            else {
                callback.listener.starter.owner.showConfirmDialog(new CopyOverwriteCallback(this, onYes),
                        callback.listener.starter.owner.getString("option_modify_exists_title"),
                        callback.listener.starter.owner.getString("option_modify_exists_message"));
            }
        }
    }

    final CopyTargetDialogCallback callback;
    final File target;
}
