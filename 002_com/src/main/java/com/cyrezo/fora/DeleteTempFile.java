package com.cyrezo.fora;

import com.cyrezo.fora.text2.TextUtils;

/**
 * Deletes the temporary file, if one is set.
 */
class DeleteTempFile implements Runnable
{
    final HomePageBuilder owner;

    DeleteTempFile(HomePageBuilder owner)
    {
        this.owner = owner;
    }

    @Override
    public void run()
    {
        // allNonEmpty rejects a null or empty path. Nulling the field afterwards makes a repeated
        // run a no-op.
        if (TextUtils.allNonEmpty(new String[] { owner.parent.task.owner.actions.tempFile })) {
            owner.parent.task.owner.actions.search(owner.parent.task.owner.actions.tempFile);
            owner.parent.task.owner.actions.tempFile = null;
        }
    }
}
