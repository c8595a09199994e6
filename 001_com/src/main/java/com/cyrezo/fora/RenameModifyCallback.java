/*
 * Answers the data-folder warning for a rename. A yes sets modifyAllowed; the rename action runs
 * either way and stops itself if the flag is still false.
 */
package com.cyrezo.fora;

import com.cyrezo.fora.util.task.NullResultTask;

class RenameModifyCallback implements
        BooleanListener {

    final RenameChooserHandler parent;
    final NullResultTask action;

    RenameModifyCallback(RenameChooserHandler parent, NullResultTask action) {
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
