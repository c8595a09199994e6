/*
 * Applies a flag to the entries the user picked in a multiple chooser, through
 * MainController.setEntriesFlag.
 */
package com.cyrezo.fora;

import java.util.ArrayList;

class SelectionCallback implements SelectionListener2
{
    final boolean flag;

    final ArrayList items;

    final MainController owner;

    SelectionCallback(final MainController owner, final ArrayList items, final boolean flag)
    {
        this.owner = owner;
        this.items = items;
        this.flag = flag;
    }

    @Override
    public void onSelection(final int[] indices)
    {
        // A null or empty pick changes nothing, and setEntriesFlag is not called.
        if (indices == null || indices.length == 0)
            return;
        final ArrayList ids = new ArrayList(indices.length);
        // Picked indices map into items, so picks 1 and 3 send items 1 and 3.
        for (final int n : indices)
            ids.add(this.items.get(n));
        MainController.setEntriesFlag(this.owner, ids, this.flag);
    }
}
