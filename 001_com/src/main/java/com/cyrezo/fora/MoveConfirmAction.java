/*
 * Second step of the move after the target check; it goes on only while the listener's recursive
 * flag is true and does nothing otherwise. When no same-named entry exists in the target it starts
 * MoveFilesAction directly; otherwise it first asks about overwriting, with ActionOnResult holding
 * the move as its continuation.
 */
package com.cyrezo.fora;

import com.cyrezo.fora.util.task.NullResultTask;

import java.io.File;

/**
 * It checks whether the files already exists on the destination.
 *
 * @see MoveConfirmAction#exec
 */
class MoveConfirmAction extends NullResultTask {
    MoveConfirmAction(MoveTargetDialogCallback callback, File target) {
        this.callback = callback;
        this.target = target;
    }

    @Override
    public void exec() {
        if (callback.listener.recursive) {
            NullResultTask onYes = new MoveFilesAction(this);
            if (callback.listener.sameTarget) {
                onYes.invoke();
            }
            else {
                callback.listener.starter.owner.showConfirmDialog(new ActionOnResult(this, onYes),
                        callback.listener.starter.owner.getString("option_modify_exists_title"),
                        callback.listener.starter.owner.getString("option_modify_exists_message"));
            }
        }
    }

    final MoveTargetDialogCallback callback;
    final File target;
}
