/*
 * Runnable that reaches the controller's actions through a chain of owner fields and searches the
 * pending word there at most once.
 */
package com.cyrezo.fora;

import com.cyrezo.fora.text2.TextUtils;

/**
 * Looks up the pending word, if one is set.
 */
class PendingLookupTask implements Runnable
{
    final HomePageBuilder owner;

    PendingLookupTask(HomePageBuilder owner)
    {
        this.owner = owner;
    }

    @Override
    public void run()
    {
        // allNonEmpty rejects a null or empty word. Nulling the field afterwards makes a repeated
        // run a no-op.
        if (TextUtils.allNonEmpty(new String[] { owner.parent.task.owner.actions.pendingLookup })) {
            // The field is read again here, so the search uses its value at this moment; it is
            // cleared only after search returns.
            owner.parent.task.owner.actions.search(owner.parent.task.owner.actions.pendingLookup);
            owner.parent.task.owner.actions.pendingLookup = null;
        }
    }
}
