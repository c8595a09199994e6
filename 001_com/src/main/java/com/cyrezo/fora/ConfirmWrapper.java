/*
 * Links a yes/no dialog to a deferred action. A yes marks the listener's operation as recursive,
 * and either answer then runs the action.
 */
package com.cyrezo.fora;

import com.cyrezo.fora.util.task.NullResultTask;

class ConfirmWrapper implements BooleanListener {
    final MoveTargetDialogCallback parent;
    final NullResultTask action;

    ConfirmWrapper(MoveTargetDialogCallback parent, NullResultTask action) {
        this.parent = parent;
        this.action = action;
    }

    @Override
    public void onChoice(boolean confirmed) {
        if (confirmed) {
            this.parent.listener.recursive = true;
        }

        // The action runs on both answers. A no only leaves recursive unchanged.
        this.action.invoke();
    }
}
