/*
 * Answers the data-folder warning for a delete. A yes sets the handler's modifyAllowed; the action
 * then runs either way and checks that flag itself, so a no ends the flow.
 */
package com.cyrezo.fora;

import com.cyrezo.fora.util.task.NullResultTask;

class ModifyConfirmCallback implements BooleanListener {
    final FileSelectionHandler parent;
    final NullResultTask action;

    ModifyConfirmCallback(FileSelectionHandler parent, NullResultTask action) {
        this.parent = parent;
        this.action = action;
    }

    @Override
    public void onChoice(boolean confirmed) {
        if (confirmed) {
            this.parent.modifyAllowed = true;
        }

        this.action.invoke();
    }
}
